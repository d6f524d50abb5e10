/*
 * Joins name/value pairs into a name=value&... string with the names in ascending order.
 */
package com.hj.hjgamesdk.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;

public class HashMapUtil {

    /**
     * 键值对ASCII码排序，拼接字符串
     *
     * @param form list集合
     *
     * @return string
     */
    public static String sort(ArrayList<NameValuePair> form) {
        Map<String, String> maps = new HashMap<String, String>();
        ArrayList<String> al = new ArrayList<String>();
        for (int i = 0; i < form.size(); i++) {
            String key = form.get(i).getName();
            String value = form.get(i).getValue();
            // A repeated name keeps its last value in the map but appears twice in al, so it is
            // emitted twice with that last value.
            maps.put(key, value);
            al.add(key);
        }
        String data[] = al.toArray(new String[al.size()]);
        // Sorted by String natural order, so pairs b=2, a=1 give a=1&b=2; an empty list gives an
        // empty string.
        Arrays.sort(data);
        StringBuilder builder = new StringBuilder();
        for (int j = 0; j < data.length; j++) {
            builder.append(data[j]).append("=").append(maps.get(data[j]));
            if (j < data.length - 1) {
                builder.append("&");
            }
        }
        return builder.toString();
    }
}
