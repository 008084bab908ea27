/*
 * Models a mail list response whose data field is an ArrayList of entries. Each entry holds id
 * fields, profile fields and time and status fields, every one kept as a String, so numbers such
 * as age arrive as text.
 */
package com.brinerex.mm.model;

import java.util.ArrayList;

public class MailBean  extends BaseBean{

    public ArrayList<data> data;

    public static class data {
        public String mid;
        public String amid;
        public String smid;
        public String img;
        public String nickname;
        public String age;
        public String province;
        public String height;
        public String type;
        public String time;
        public String status;
        public String datetime;

        /**
         * Prints every field of the entry in declaration order, for logging.
         */
        @Override
        public String toString() {
            return "data{" +
                    "mid='" + mid + '\'' +
                    ", amid='" + amid + '\'' +
                    ", smid='" + smid + '\'' +
                    ", img='" + img + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", age='" + age + '\'' +
                    ", province='" + province + '\'' +
                    ", height='" + height + '\'' +
                    ", type='" + type + '\'' +
                    ", time='" + time + '\'' +
                    ", status='" + status + '\'' +
                    ", datetime='" + datetime + '\'' +
                    '}';
        }
    }
}
