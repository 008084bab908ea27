// Part of the stand-in replacement for the app's web backend, which can't be had (see BackendServer).
// One account: a seed member from members.json or an account made by Register/getZhanghao.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Member {
    /** Numbers are kept as strings, the way the app's beans read them; "" when unset. */
    public String mid, uid, password, sex, age, nickname, province, city, height, weight, blood, marriage,
            education, job, description, birthday_year, birthday_moth, img;
    /** Tags; Mine/setInfo replaces them with the given text (split at commas). */
    public List<String> hobby, character;
    public List<String> photos, original_photos;
    /** Bought rights: always "0" here, the stand-in sells nothing; a test may set them itself. */
    public String flag_vip, flag_write_monthly;
    /** Device id (Register/getZhanghao robotid), channel, version and system tag of an app-made account. */
    public String robotid, ditch, version, tag;
    /** Seed coordinates; null for app-made accounts (their city or province then stands in). */
    public Double lat, lng;
    /** Partner conditions (Mine/getPartnerApp, Mine/setPartnerAPP). */
    public String partner_area, partner_minage, partner_maxage, partner_minheight, partner_maxheight;
    /** A robot member's script; empty for everyone else. */
    public List<Step> script;
    /** mids this member follows / has blacklisted. */
    public transient Set<String> follows = new LinkedHashSet<>();
    public transient Set<String> blacklist = new LinkedHashSet<>();

    /** One script item: type "text", "voice" (content = file under media/) or "question". */
    public static class Step {
        public String type, content;
        public List<String> answer, answer_full;
    }

    public boolean isRobot() {
        return script != null && !script.isEmpty();
    }

    /** Fills every missing value so that nothing is null. */
    void normalize(String mediaBase, int year) {
        mid = s(mid); uid = s(uid); password = s(password); sex = s(sex); age = s(age); nickname = s(nickname);
        province = s(province); city = s(city); height = s(height); weight = s(weight); blood = s(blood);
        marriage = s(marriage); education = s(education); job = s(job); description = s(description);
        birthday_moth = s(birthday_moth);
        birthday_year = s(birthday_year);
        if (birthday_year.isEmpty() && !age.isEmpty()) {
            birthday_year = String.valueOf(year - Integer.parseInt(age));
        }
        img = img == null || img.isEmpty() ? "" : url(mediaBase, img);
        hobby = list(hobby);
        character = list(character);
        photos = list(photos);
        photos.replaceAll(p -> url(mediaBase, p));
        original_photos = original_photos == null ? new ArrayList<>(photos) : list(original_photos);
        original_photos.replaceAll(p -> url(mediaBase, p));
        flag_vip = "0";
        flag_write_monthly = "0";
        partner_area = s(partner_area);
        partner_minage = partner_minage == null ? "0" : partner_minage;
        partner_maxage = partner_maxage == null ? "200" : partner_maxage;
        partner_minheight = partner_minheight == null ? "0" : partner_minheight;
        partner_maxheight = partner_maxheight == null ? "200" : partner_maxheight;
        script = list(script);
        for (Step st : script) {
            st.content = s(st.content);
            st.answer = list(st.answer);
            st.answer_full = list(st.answer_full);
        }
        if (follows == null) follows = new LinkedHashSet<>();
        if (blacklist == null) blacklist = new LinkedHashSet<>();
    }

    static String url(String mediaBase, String file) {
        return file.startsWith("http://") || file.startsWith("https://") ? file : mediaBase + file;
    }

    static String s(String v) {
        return v == null ? "" : v;
    }

    static <T> List<T> list(List<T> v) {
        return v == null ? new ArrayList<>() : new ArrayList<>(v);
    }

    @Override
    public String toString() {
        return "Member{" + mid + " " + nickname + " sex=" + sex + " age=" + age + "}";
    }
}
