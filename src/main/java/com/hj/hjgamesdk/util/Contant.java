/*
 * Interface-held constants; every field is implicitly public static final.
 */
package com.hj.hjgamesdk.util;

public interface Contant {
    String IMAGEURL = "/mouse/sdcard/test/";
    String ISFIRST = "isFirst";
    String QDYURL = "http://upload.imagehost.example/uploads/2016/10-25/680fe53820e20505.jpg";
    String SP = "sp";

}
