/*
 * Server answer whose data holds uid, mid, password, age and sex, all as strings.
 */
package com.brinerex.mm.model;

public class UserBean extends BaseBean {

    public data data;

    public static class data {
        public String uid;
        public String password;
        public String mid;
        public String age;
        public String sex;

        public String getUid() {
            return uid;
        }

        public String getPassword() {
            return password;
        }
    }
}
