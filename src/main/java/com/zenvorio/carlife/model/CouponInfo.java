/*
 * A bean of one coupon, with private fields behind get/set pairs, plus public content, startTime,
 * endTime and instructions for welfare goods. getValidState folds useState and endTime into one
 * flag. A used coupon always gives 1; an unused one gives 1 only once endTime, parsed with the
 * pattern, is before the device's current time.
 */
package com.zenvorio.carlife.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A coupon (c_* fields of the coupon lists), and the texts of a welfare goods coupon.
 */
public class CouponInfo implements Serializable {
    private int id;
    private String couponId;
    private String name;
    private int type;
    private String img;
    private String range;
    private int useState;
    private int value;
    private int urlType;
    private String url;
    private String code;

    /**
     * These four fields are public, unlike the ones above; endTime also has the setter and getter
     * below, which reach the same field.
     */
    public String content;
    public String startTime;
    /** "yyyy-MM-dd HH:mm:ss". */
    public String endTime;
    public String instructions;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getRange() {
        return range;
    }

    /** 0 unused, any other value used. */
    public void setUseState(int useState) {
        this.useState = useState;
    }

    public int getUseState() {
        return useState;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * 0 while the coupon can still be used: not used and its end time not passed (an end time that
     * does not parse counts as not passed); 1 otherwise.
     */
    public int getValidState() {
        // This is checked first, so a used coupon gives 1 whatever its end time.
        if (useState != 0) {
            return 1;
        }
        // With a null end time there is no expiry check, so an unused coupon stays 0.
        if (endTime != null) {
            try {
                // A new formatter per call means no instance is shared between threads, since
                // SimpleDateFormat is not thread-safe. Parsing is lenient by default, so a month
                // of 13 rolls into the next year instead of failing, and the default time zone is
                // used.
                Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(endTime);
                // An end time one second ago is before now and gives 1; one a minute ahead falls
                // through to 0, and so does an end time equal to now.
                if (end.before(new Date())) {
                    return 1;
                }
            } catch (ParseException e) {
                // kept valid
            }
        }
        return 0;
    }
}
