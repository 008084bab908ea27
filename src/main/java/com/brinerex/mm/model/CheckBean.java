package com.brinerex.mm.model;

public class CheckBean extends BaseBean {

    public data data;

    public static class data {
        /**
         * True when the running version is the latest.
         */
        public boolean flag;
        public String version;
        public String down_url;
    }
}
