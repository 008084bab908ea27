/*
 * Models a chat response as a BaseBean subclass whose data field holds a list of MessageChat
 * entries, an input flag and a count. Each MessageChat carries a tag that selects its kind, and
 * the TAG_ constants give the codes from 1 to 6. Both nested classes override toString to print
 * their fields for logging.
 */
package com.brinerex.mm.model;

import java.util.List;

public class ChatBean extends BaseBean {

    public static final int TAG_TXT_FROM = 1;//文本 来自用户
    public static final int TAG_TXT_TO = 2;//文本 去向用户
    public static final int TAG_VOICE_FROM = 3;//语音 来自用户
    public static final int TAG_VOICE_TO = 4;//语音 去向用户
    /**
     * Codes 5 and 6 carry no note; codes 1 to 4 pair a text or voice kind with a direction.
     */
    public static final int TAG_ANSWER = 5;
    public static final int TAG_COMPLETE = 6;


    public data data;

    public static class MessageChat{

        /**
         * content : 你好啊!
         * time : 2015-08-26
         * showtime : 仅显示时间
         * img : aaa
         * tag: 1,2,3,4
         * answer : []
         * answer_full : []
         */
        public String id;
        public String content;
        public String time;
        public String showtime;
        public String img;
        /**
         * Compared against the TAG_ constants; it is an int here, although the sample in the
         * comment above shows tag as quoted text.
         */
        public int tag;
        public List<String> answer;
        public List<String> answer_full;

        @Override
        public String toString() {
            // Leaves out id, so two messages that differ only by id print the same.
            return "MessageChat{" +
                    "content='" + content + '\'' +
                    ", time='" + time + '\'' +
                    ", showtime='" + showtime + '\'' +
                    ", img='" + img + '\'' +
                    ", tag='" + tag + '\'' +
                    ", answer=" + answer +
                    ", answer_full=" + answer_full +
                    '}';
        }
    }
    public static class data {
        /**
         * list : [{"content":"你好啊！","time":"2015-08-26","showtime":"仅显示时间","img":"aaa","tag":"1","answer":[],"answer_full":[]},{"content":"你好啊！","time":"2015-08-26","showtime":"0","img":"aaa","tag":"1","answer":[],"answer_full":[]},{"content":"你好啊！","time":"2015-08-26","showtime":"0","img":"aaa","tag":"0","answer":[],"answer_full":[]}]
         * flag_showinput : 1
         * num : 3
         */
        public List<MessageChat> list;
        public int flag_showinput;
        public String num;
        @Override
        public String toString() {
            return "data{" +
                    "list=" + list +
                    ", flag_showinput='" + flag_showinput + '\'' +
                    ", num='" + num + '\'' +
                    '}';
        }
    }

}
