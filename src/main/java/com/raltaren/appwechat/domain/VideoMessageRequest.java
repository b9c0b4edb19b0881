/*
 * Holds the fields of an outbound voice message as a mutable bean. It carries three recipient
 * strings, a message type string, an agent id, a nested content object stored in voice, and four
 * Integer options. Callers fill it through the setters and read it back through the getters, and
 * nothing links or checks the values, so any field may be null. equals, hashCode and toString read
 * every field through the getters, so a subclass that overrides a getter changes all three. The
 * same ten fields feed both equals and hashCode, which keeps equal objects at equal hash codes.
 */
package com.raltaren.appwechat.domain;

import io.swagger.annotations.ApiModel;

/**
 * Swagger annotation that lists the class as a model in generated API documentation; it does not
 * change run-time behaviour.
 */
@ApiModel
public class VideoMessageRequest {
    /**
     * Recipient fields are plain strings with no format checks here; null and the empty string
     * count as different values in equals.
     */
    private String touser;
    private String toparty;
    private String totag;
    private String msgtype;
    /**
     * Boxed Integer, so an unset agent id stays null instead of defaulting to 0, and null and 0
     * compare unequal.
     */
    private Integer agentid;
    /**
     * Nested content object; equals and hashCode hand off to its own equals and hashCode, so their
     * results depend on VideoMessageContent.
     */
    private VideoMessageContent video;
    /**
     * The four options below are boxed as well, so each can be left null, which equals treats as
     * different from every number.
     */
    private Integer safe;
    private Integer enable_id_trans;
    private Integer enable_duplicate_check;
    private Integer duplicate_check_interval;

    public String getTouser() {
        return touser;
    }

    public String getToparty() {
        return toparty;
    }

    public String getTotag() {
        return totag;
    }

    public String getMsgtype() {
        return msgtype;
    }

    public Integer getAgentid() {
        return agentid;
    }

    public VideoMessageContent getVideo() {
        return video;
    }

    public Integer getSafe() {
        return safe;
    }

    public Integer getEnable_id_trans() {
        return enable_id_trans;
    }

    public Integer getEnable_duplicate_check() {
        return enable_duplicate_check;
    }

    public Integer getDuplicate_check_interval() {
        return duplicate_check_interval;
    }

    /**
     * None of the setters validates its argument; each accepts null and simply overwrites the
     * field.
     */
    public void setTouser(String touser) {
        this.touser = touser;
    }

    public void setToparty(String toparty) {
        this.toparty = toparty;
    }

    public void setTotag(String totag) {
        this.totag = totag;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public void setAgentid(Integer agentid) {
        this.agentid = agentid;
    }

    /**
     * Stores the reference as given, so later changes to that content object show through this
     * request and can shift its hash code.
     */
    public void setVideo(VideoMessageContent video) {
        this.video = video;
    }

    public void setSafe(Integer safe) {
        this.safe = safe;
    }

    public void setEnable_id_trans(Integer enable_id_trans) {
        this.enable_id_trans = enable_id_trans;
    }

    public void setEnable_duplicate_check(Integer enable_duplicate_check) {
        this.enable_duplicate_check = enable_duplicate_check;
    }

    public void setDuplicate_check_interval(Integer duplicate_check_interval) {
        this.duplicate_check_interval = duplicate_check_interval;
    }

    /**
     * Two requests are equal when every field matches, with two nulls counting as a match. The
     * same instance is equal at once and a non-VideoMessageRequest never is. The Integer fields
     * are compared first, then the strings, then the content object, and the first mismatch
     * returns false.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof VideoMessageRequest)) return false;
        final VideoMessageRequest other = (VideoMessageRequest) o;
        // Lets the other object refuse the match, so a subclass that overrides canEqual can
        // decline equality with a plain instance and keep equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$agentid = this.getAgentid();
        final Object other$agentid = other.getAgentid();
        if (this$agentid == null ? other$agentid != null : !this$agentid.equals(other$agentid)) return false;
        final Object this$safe = this.getSafe();
        final Object other$safe = other.getSafe();
        if (this$safe == null ? other$safe != null : !this$safe.equals(other$safe)) return false;
        final Object this$enable_id_trans = this.getEnable_id_trans();
        final Object other$enable_id_trans = other.getEnable_id_trans();
        if (this$enable_id_trans == null ? other$enable_id_trans != null : !this$enable_id_trans.equals(other$enable_id_trans))
            return false;
        final Object this$enable_duplicate_check = this.getEnable_duplicate_check();
        final Object other$enable_duplicate_check = other.getEnable_duplicate_check();
        if (this$enable_duplicate_check == null ? other$enable_duplicate_check != null : !this$enable_duplicate_check.equals(other$enable_duplicate_check))
            return false;
        final Object this$duplicate_check_interval = this.getDuplicate_check_interval();
        final Object other$duplicate_check_interval = other.getDuplicate_check_interval();
        if (this$duplicate_check_interval == null ? other$duplicate_check_interval != null : !this$duplicate_check_interval.equals(other$duplicate_check_interval))
            return false;
        final Object this$touser = this.getTouser();
        final Object other$touser = other.getTouser();
        if (this$touser == null ? other$touser != null : !this$touser.equals(other$touser)) return false;
        final Object this$toparty = this.getToparty();
        final Object other$toparty = other.getToparty();
        if (this$toparty == null ? other$toparty != null : !this$toparty.equals(other$toparty)) return false;
        final Object this$totag = this.getTotag();
        final Object other$totag = other.getTotag();
        if (this$totag == null ? other$totag != null : !this$totag.equals(other$totag)) return false;
        final Object this$msgtype = this.getMsgtype();
        final Object other$msgtype = other.getMsgtype();
        if (this$msgtype == null ? other$msgtype != null : !this$msgtype.equals(other$msgtype)) return false;
        final Object this$video = this.getVideo();
        final Object other$video = other.getVideo();
        if (this$video == null ? other$video != null : !this$video.equals(other$video)) return false;
        return true;
    }

    /**
     * Accepts any VideoMessageRequest including subclasses; a subclass that adds fields needs its
     * own override to narrow the match.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof VideoMessageRequest;
    }

    /**
     * Folds each field into result as result*59 plus that field's hash, using 43 for null, in the
     * same order as equals. With agentid and safe both null the first two steps give 1*59+43 = 102
     * and 102*59+43 = 6061. Products overflow int and wrap silently, which a hash code tolerates.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $agentid = this.getAgentid();
        result = result * PRIME + ($agentid == null ? 43 : $agentid.hashCode());
        final Object $safe = this.getSafe();
        result = result * PRIME + ($safe == null ? 43 : $safe.hashCode());
        final Object $enable_id_trans = this.getEnable_id_trans();
        result = result * PRIME + ($enable_id_trans == null ? 43 : $enable_id_trans.hashCode());
        final Object $enable_duplicate_check = this.getEnable_duplicate_check();
        result = result * PRIME + ($enable_duplicate_check == null ? 43 : $enable_duplicate_check.hashCode());
        final Object $duplicate_check_interval = this.getDuplicate_check_interval();
        result = result * PRIME + ($duplicate_check_interval == null ? 43 : $duplicate_check_interval.hashCode());
        final Object $touser = this.getTouser();
        result = result * PRIME + ($touser == null ? 43 : $touser.hashCode());
        final Object $toparty = this.getToparty();
        result = result * PRIME + ($toparty == null ? 43 : $toparty.hashCode());
        final Object $totag = this.getTotag();
        result = result * PRIME + ($totag == null ? 43 : $totag.hashCode());
        final Object $msgtype = this.getMsgtype();
        result = result * PRIME + ($msgtype == null ? 43 : $msgtype.hashCode());
        final Object $video = this.getVideo();
        result = result * PRIME + ($video == null ? 43 : $video.hashCode());
        return result;
    }

    /**
     * String concatenation prints null fields as the word null and uses the content object's own
     * toString for video.
     */
    public String toString() {
        return "VideoMessageRequest(touser=" + this.getTouser() + ", toparty=" + this.getToparty() + ", totag=" + this.getTotag() + ", msgtype=" + this.getMsgtype() + ", agentid=" + this.getAgentid() + ", video=" + this.getVideo() + ", safe=" + this.getSafe() + ", enable_id_trans=" + this.getEnable_id_trans() + ", enable_duplicate_check=" + this.getEnable_duplicate_check() + ", duplicate_check_interval=" + this.getDuplicate_check_interval() + ")";
    }
}
