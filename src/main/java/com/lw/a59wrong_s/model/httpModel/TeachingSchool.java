/*
 * Holds one school's city code and name, school name, address, phone, a point string and a long
 * parent id. Each field has one getter and one setter, and none of them apply checks.
 */
package com.lw.a59wrong_s.model.httpModel;

public class TeachingSchool {

    /**
     * Upper-case and lower-case field names are kept exactly as they stand, and the accessor names
     * copy them, for example getCITY_CODE and getAddress.
     */
    private String CITY_CODE;
    private String address;
    private String CITY_NAME;
    private String SCHOOL_NAME;
    /**
     * This parent id is a long, while the other identifiers in this class are Strings. It reads 0
     * when never set.
     */
    private long PARENTID;
    private String phone;
    private String point;

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCITY_CODE() {
        return CITY_CODE;
    }

    public void setCITY_CODE(String CITY_CODE) {
        this.CITY_CODE = CITY_CODE;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCITY_NAME() {
        return CITY_NAME;
    }

    public void setCITY_NAME(String CITY_NAME) {
        this.CITY_NAME = CITY_NAME;
    }

    public String getSCHOOL_NAME() {
        return SCHOOL_NAME;
    }

    public void setSCHOOL_NAME(String SCHOOL_NAME) {
        this.SCHOOL_NAME = SCHOOL_NAME;
    }

    public long getPARENTID() {
        return PARENTID;
    }

    public void setPARENTID(long PARENTID) {
        this.PARENTID = PARENTID;
    }
}
