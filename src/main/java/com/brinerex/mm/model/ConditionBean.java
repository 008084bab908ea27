/*
 * Server answer whose data holds an area and minimum and maximum values for age and height, all as
 * strings.
 */
package com.brinerex.mm.model;

public class ConditionBean extends BaseBean {

    public data data;

    public static class data {
        public String area;
        public String minage;
        public String maxage;
        public String minheight;
        public String maxheight;
    }
}
