/*
 * Carries all that one member answer can hold in a single flat object: outcome fields, profile,
 * card data and a set of counters, each a string with a getter and a setter. Nothing is checked or
 * converted here, so a field that is not set stays null. Callers must compare status as text and
 * parse counters before any arithmetic. Because every field is settable, a caller can also build
 * or patch an instance field by field.
 */
package com.ixtatra.gonghui.bean.myself;

/**
 * The member as the login, registration, member and SMS answers give it. status and msg (or info)
 * tell the outcome; code is the SMS code sent; the counts are texts shown as they come.
 */
public class UserMessageBean {

    /**
     * status is text, not a number or boolean, so a check must compare strings and allow for null
     * when the answer leaves it out.
     */
    private String status;
    private String msg;
    /**
     * info is a second message field beside msg, and nothing here fills one from the other. A
     * caller showing the outcome may have to try both.
     */
    private String info;
    /**
     * Keeping the SMS code as a string keeps leading zeros, so "0123" stays four characters.
     */
    private String code;
    private String id;
    private String name;
    private String memberName;
    /**
     * idNumber and phone are kept as text with no format check; as strings, leading zeros and any
     * letters in them survive unchanged.
     */
    private String idNumber;
    private String phone;
    private String sex;
    private String time;
    private String units;
    private String unionName;
    private String chairmanIphone;
    private String political;
    private String education;
    /**
     * logo, memberCard and qrCode are plain strings; nothing here loads or checks them.
     */
    private String logo;
    private String currentPlace;
    private String contactAddress;
    private String memberCard;
    private String qrCode;
    private String cardId;
    /**
     * isActive is text too, so a test on it is a string comparison and must allow for null.
     */
    private String isActive;
    /**
     * The counters from here down are strings, shown as they come. Integer.parseInt on one throws
     * NumberFormatException when it is null, empty or not a whole number, for example "" or "3.0".
     * Each has its own setter, so one counter can be replaced, say messageCount from "2" to "3",
     * without touching the others.
     */
    private String loginCount;
    private String messageCount;
    private String activeCount;
    private String resumeCount;
    private String loanCount;
    private String voiceCount;
    private String consumeCount;
    private String couponCount;

    public String getStatus() {
        return status;
    }

    /**
     * Like every setter below, replaces the value with no check, so null or any text is accepted.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getUnionName() {
        return unionName;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    public String getChairmanIphone() {
        return chairmanIphone;
    }

    public void setChairmanIphone(String chairmanIphone) {
        this.chairmanIphone = chairmanIphone;
    }

    public String getPolitical() {
        return political;
    }

    public void setPolitical(String political) {
        this.political = political;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCurrentPlace() {
        return currentPlace;
    }

    public void setCurrentPlace(String currentPlace) {
        this.currentPlace = currentPlace;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getMemberCard() {
        return memberCard;
    }

    public void setMemberCard(String memberCard) {
        this.memberCard = memberCard;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(String loginCount) {
        this.loginCount = loginCount;
    }

    public String getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(String messageCount) {
        this.messageCount = messageCount;
    }

    public String getActiveCount() {
        return activeCount;
    }

    public void setActiveCount(String activeCount) {
        this.activeCount = activeCount;
    }

    public String getResumeCount() {
        return resumeCount;
    }

    public void setResumeCount(String resumeCount) {
        this.resumeCount = resumeCount;
    }

    public String getLoanCount() {
        return loanCount;
    }

    public void setLoanCount(String loanCount) {
        this.loanCount = loanCount;
    }

    public String getVoiceCount() {
        return voiceCount;
    }

    public void setVoiceCount(String voiceCount) {
        this.voiceCount = voiceCount;
    }

    public String getConsumeCount() {
        return consumeCount;
    }

    public void setConsumeCount(String consumeCount) {
        this.consumeCount = consumeCount;
    }

    public String getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(String couponCount) {
        this.couponCount = couponCount;
    }
}
