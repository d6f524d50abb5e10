/*
 * Wraps a list of top-up record Items; data is null until set and may also be empty, so callers
 * check both before iterating.
 */
package com.hj.hjgamesdk.entity;

import java.util.List;


/**
 * 充值记录
 */
public class PayMsg {
    private List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    /**
     * One record with pt_order_num, create_time, role_name, total_fee, pay_type and is_pay, all
     * Strings, so values such as is_pay are compared as text.
     */
    public static class Item {
        private String pt_order_num;
        private String create_time;
        private String role_name;
        private String total_fee;
        private String pay_type;
        private String is_pay;

        public String getPt_order_num() {
            return pt_order_num;
        }

        public void setPt_order_num(String pt_order_num) {
            this.pt_order_num = pt_order_num;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getRole_name() {
            return role_name;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(String total_fee) {
            this.total_fee = total_fee;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(String is_pay) {
            this.is_pay = is_pay;
        }
    }
}
