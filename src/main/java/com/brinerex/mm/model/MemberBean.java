/*
 * Models one member's profile response as a BaseBean subclass whose single data object holds
 * contact fields, profile text, photo lists, tag lists and flags. Most values, including numbers
 * such as age and height, are Strings. Only flag_attention and flag_black are booleans, while
 * flag_vip and the other flag_ fields stay text. next_mid is kept with the profile as plain text.
 */
package com.brinerex.mm.model;

import java.util.List;

public class MemberBean extends BaseBean {

    public data data;
    public static class data {
        public String helloed;
        public String img;
        /**
         * birthday_year and birthday_moth sit beside the full birthday string and, like it, are
         * text; toString prints only birthday.
         */
        public String birthday_year;
        public String birthday_moth;
        /**
         * Unlike photos, this list is left out of toString.
         */
        public List<String> original_photos;
        public List<String> photos;
        /**
         * Booleans, so both default to false when never set rather than null; flag_black is not
         * printed by toString.
         */
        public boolean flag_attention;
        public boolean flag_black;
        public String mid;
        public String tel;
        public String mobile;
        public String qq;
        public String email;
        public String nickname;
        public String honesty_grade;
        public String sex;
        public String age;
        public String birthday;
        public String province;
        public String city;
        public String height;
        public String weight;
        public String blood;
        public String job;
        public String description;
        public String flag_vip;
        public String flag_write_monthly;
        public String flag_mobile;
        public String constellation;
        public List<String> tag_hobby;
        public List<String> tag_character;
        public String base_info;
        public String detail_info;
        public String partner_info;
        public String next_mid;

        /**
         * Prints most fields for logging but leaves out birthday_year, birthday_moth,
         * original_photos and flag_black, so those never appear in output from it.
         */
        @Override
        public String toString() {
            return "data{" +
                    "helloed='" + helloed + '\'' +
                    ", img='" + img + '\'' +
                    ", photos=" + photos +
                    ", flag_attention=" + flag_attention +
                    ", mid='" + mid + '\'' +
                    ", tel='" + tel + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", qq='" + qq + '\'' +
                    ", email='" + email + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", honesty_grade='" + honesty_grade + '\'' +
                    ", sex='" + sex + '\'' +
                    ", age='" + age + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", height='" + height + '\'' +
                    ", weight='" + weight + '\'' +
                    ", blood='" + blood + '\'' +
                    ", job='" + job + '\'' +
                    ", description='" + description + '\'' +
                    ", flag_vip='" + flag_vip + '\'' +
                    ", flag_write_monthly='" + flag_write_monthly + '\'' +
                    ", flag_mobile='" + flag_mobile + '\'' +
                    ", constellation='" + constellation + '\'' +
                    ", tag_hobby=" + tag_hobby +
                    ", tag_character=" + tag_character +
                    ", base_info='" + base_info + '\'' +
                    ", detail_info='" + detail_info + '\'' +
                    ", partner_info='" + partner_info + '\'' +
                    ", next_mid='" + next_mid + '\'' +
                    '}';
        }
    }
}
