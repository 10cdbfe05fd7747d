/*
 * Models one user profile as a Serializable bean, filled by JSON mapping and setters, with helpers
 * that derive display values from the stored fields. The name and remark getters strip line breaks
 * and write the cleaned text back to the field. The avatar getters turn the stored key into a
 * sized thumbnail or a full URL, depending on the network. The JSON-in-string fields showVideo and
 * gifts are parsed on demand with the app's shared Gson, and the login fields version, channel and
 * systemType get defaults whenever an instance is created.
 */
package com.melnetro.timi.data;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.melnetro.timi.R;
import com.melnetro.timi.app.MyApp;
import com.melnetro.timi.utils.ImageUrlHelper;
import com.melnetro.timi.utils.LocaleHelper;
import com.melnetro.timi.utils.NetworkUtils;
import com.melnetro.timi.utils.ChannelInfoManager;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable
{

    /**
     * isConcern : 是否关注对方 1:是  2:否
     * isFriend : 是否好友状态 1:是  2:否
     */

    private static final long serialVersionUID = 3120592968825093251L;

    /**
     * Matches each form of line break. The carriage-return-plus-line-feed pair comes first in the
     * alternation, so that pair is removed as a single match; for example, Ann, then a CRLF, then
     * Lee becomes AnnLee.
     */
    public static final String MATCH_RULE_FILTER_ENTER = "(\r\n|\r|\n|\n\r)";
    /**
     * Default thumbnail width used by the no-argument getHeadPortraitWithSize.
     */
    public static final int AVATAR_SIZE = 140;
    public static final String AVATAR_DEFAULT_MALE = "http://cdn.example/my-image/default/male.png";
    public static final String AVATAR_DEFAULT_FEMALE = "http://cdn.example/my-image/default/female.png";

    private String timiId;

    // 登陆版本号
    public String version = "V2.0.0";
    // 登陆渠道
    public String channel = ChannelInfoManager.getBuriedPointChannel();
    // 登陆平台
    public String systemType = "1";//1：Android；2：IOS

    private String phone;   //手机
    private String email;   //邮箱
    private Integer sex;     //性别：0=女生；1=男生
    private String nickName;    //名字
    private String remark;    //备注
    private String country; //国家
    private String language;    //语言
    private String nationCode;  //国家号码
    private Long birthday;   //出生日期
    private String address; //地址
    private String introduce;   //简介
    private String school;  //学校
    private String education;   //学历
    private String corporation; //公司
    private String profession;  //职业
    private String individuality;   //个性
    private String interest;    //兴趣
    private String headPortrait;    //头像
    private String constellation;   //星座
    private String inviterTimiId;    //推荐人
    //魅力值
    private int exposureNum;
    //超级喜欢
    private int superLoveNum;
    //状态:1=离线;2=在线;3=对话中
    private int status;

    private String password;

    private float grade;
    /**
     * Raw JSON text of the gift list, which generateGiftData parses.
     */
    private String gifts;

    /**
     * vip：0=普通；1=初级；2=中级；3=高级；4=体验卡
     */
    private int vip;
    /**
     * The boxed relation flags start at -1, outside the 1 and 2 listed above, so -1 marks a value
     * that has not been set yet.
     */
    private Integer isFriend = -1;
    private Integer isConcern = -1;
    private Integer isFans = -1;
    private int isUpdate = 1;
    private boolean hasWithdrawPassword;

    private String platform;
    private long createTime;

    private int bannedStatue;   //封禁状态，1是正常，2是被封
    private long bannedStartTime;   //封禁开始时间戳
    private long bannedEndTime; //封禁结束时间戳

    // 身体特征
    private int stature;    // cm
    private int weight;     // kg

    // 认证图片,多个key，逗号分割
    private String identImage;

    /**
     * 由腾讯机器人扫描为非性感图  为系统用，放入owms
     */
    private String systemImage;

    // 展示视频信息（JSON）
    private String showVideo;

    private int identProcedure;

    public long getBannedEndTime()
    {
        return bannedEndTime;
    }

    public void setBannedEndTime(long bannedEndTime)
    {
        this.bannedEndTime = bannedEndTime;
    }

    public long getBannedStartTime()
    {
        return bannedStartTime;
    }

    public void setBannedStartTime(long bannedStartTime)
    {
        this.bannedStartTime = bannedStartTime;
    }

    public int getBannedStatue()
    {
        return bannedStatue;
    }

    public void setBannedStatue(int bannedStatue)
    {
        this.bannedStatue = bannedStatue;
    }

    public String getTimiId()
    {
        return timiId;
    }

    public void setTimiId(String timiId)
    {
        this.timiId = timiId;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public Integer getSex()
    {
        return sex;
    }

    public void setSex(Integer sex)
    {
        this.sex = sex;
    }

    /**
     * Removes every line break using MATCH_RULE_FILTER_ENTER and stores the result back in the
     * field, so later reads and serialization see the cleaned name. A null or empty name is
     * returned unchanged.
     */
    public String getNickName()
    {
        if (!TextUtils.isEmpty(nickName))
            nickName = nickName.replaceAll(MATCH_RULE_FILTER_ENTER, "");
        return nickName;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public String getCountry()
    {
        return country;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public String getNationCode()
    {
        return nationCode;
    }

    public void setNationCode(String nationCode)
    {
        this.nationCode = nationCode;
    }

    public Long getBirthday()
    {
        return birthday;
    }

    public void setBirthday(Long birthday)
    {
        this.birthday = birthday;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getIntroduce()
    {
        return introduce;
    }

    public void setIntroduce(String introduce)
    {
        this.introduce = introduce;
    }

    public String getSchool()
    {
        return school;
    }

    public void setSchool(String school)
    {
        this.school = school;
    }

    public String getEducation()
    {
        return education;
    }

    public void setEducation(String education)
    {
        this.education = education;
    }

    public String getCorporation()
    {
        return corporation;
    }

    public void setCorporation(String corporation)
    {
        this.corporation = corporation;
    }

    public String getProfession()
    {
        return profession;
    }

    public void setProfession(String profession)
    {
        this.profession = profession;
    }

    public String getIndividuality()
    {
        return individuality;
    }

    public void setIndividuality(String individuality)
    {
        this.individuality = individuality;
    }

    public String getInterest()
    {
        return interest;
    }

    public void setInterest(String interest)
    {
        this.interest = interest;
    }

    /**
     * Returns the stored value as it is; the sized getters below turn it into a URL.
     */
    public String getHeadPortrait()
    {
        return headPortrait;
    }

    public String getHeadPortraitWithSize()
    {
        // Uses AVATAR_SIZE, which is 140, and never the HD path.
        return getHeadPortraitWithSize((float) AVATAR_SIZE);
    }

    public String getHeadPortraitWithSize(float size)
    {
        // Always takes the thumbnail path, because hd is false.
        return getHeadPortraitWithSize(size, false);
    }

    /**
     * Returns null when no avatar is set. With hd true and a Wi-Fi connection, it returns the full
     * image through normalizeUrl. Otherwise it requests a thumbnail whose width is the size
     * truncated to an int, so 140.7f gives 140. The same user can therefore get different URLs as
     * the network changes.
     */
    public String getHeadPortraitWithSize(float size, boolean hd)
    {
        if (null == headPortrait)
        {
            return null;
        }

        // 高清且在 WiFi 下返回原图，否则返回缩略图
        if (hd && NetworkUtils.isWifiConnected(MyApp.getInstance()))
        {
            return ImageUrlHelper.normalizeUrl(headPortrait);
        }
        else
        {
            return ImageUrlHelper.withWidthThumbnail(headPortrait, (int) size);
        }
    }

    public void setHeadPortrait(String headPortrait)
    {
        this.headPortrait = headPortrait;
    }

    public void setConstellation(String constellation)
    {
        this.constellation = constellation;
    }

    public String getInviterTimiId()
    {
        return inviterTimiId;
    }

    public void setInviterTimiId(String inviterTimiId)
    {
        this.inviterTimiId = inviterTimiId;
    }

    public int getExposureNum()
    {
        return exposureNum;
    }

    public void setExposureNum(int exposureNum)
    {
        this.exposureNum = exposureNum;
    }

    public int getSuperLoveNum()
    {
        return superLoveNum;
    }

    public void setSuperLoveNum(int superLoveNum)
    {
        this.superLoveNum = superLoveNum;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getVip()
    {
        return vip;
    }

    public void setVip(int vip)
    {
        this.vip = vip;
    }

    /**
     * Unboxes the Integer field, so it needs a non-null value; the value is -1 until it is set.
     */
    public int getIsConcern()
    {
        return isConcern;
    }

    public void setIsConcern(int isConcern)
    {
        this.isConcern = isConcern;
    }

    /**
     * Returns the boxed value, so the caller gets whatever the Integer setter stored, including
     * null.
     */
    public Integer getIsFriend()
    {
        return isFriend;
    }

    /**
     * The int and Integer overloads both assign the field; only the Integer version can store
     * null.
     */
    public void setIsFriend(int isFriend)
    {
        this.isFriend = isFriend;
    }

    private String imei;

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    public String getImei()
    {
        return imei;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getChannel()
    {
        return channel;
    }

    public void setChannel(String channel)
    {
        this.channel = channel;
    }

    public String getSystemType()
    {
        return systemType;
    }

    public void setSystemType(String systemType)
    {
        this.systemType = systemType;
    }

    /**
     * Decides from the country code alone, through LocaleHelper.
     */
    public static boolean isChinese(String country)
    {
        return LocaleHelper.isChinaCountry(country);
    }

    /**
     * Passes this user's country, even when it is null, to the same helper.
     */
    public boolean isChinese()
    {
        return isChinese(country);
    }

    public Integer getIsFans()
    {
        return isFans;
    }

    public void setIsFans(Integer isFans)
    {
        this.isFans = isFans;
    }

    public boolean isHasWithdrawPassword()
    {
        return hasWithdrawPassword;
    }

    public void setHasWithdrawPassword(boolean hasWithdrawPassword)
    {
        this.hasWithdrawPassword = hasWithdrawPassword;
    }

    public int getIsUpdate()
    {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate)
    {
        this.isUpdate = isUpdate;
    }

    public String getPlatform()
    {
        return platform;
    }

    public void setPlatform(String platform)
    {
        this.platform = platform;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * Passes sex to the static version, which returns the same placeholder resource for any value,
     * including null.
     */
    public int getPlaceHolder()
    {
        return getPlaceHolder(sex);
    }

    public static int getPlaceHolder(Integer sex)
    {
        return R.mipmap.place_holder_home;
    }

    /**
     * Strips line breaks in the same way as getNickName and writes the cleaned remark back to the
     * field.
     */
    public String getRemark()
    {
        if (!TextUtils.isEmpty(remark))
            remark = remark.replaceAll(MATCH_RULE_FILTER_ENTER, "");
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    /**
     * Builds nick(remark) from the cleaned nickname and the remark with its line breaks removed,
     * and also writes the cleaned remark back. With an empty remark it returns the nickname alone.
     * For example, nickname Ann and remark Boss followed by a newline give Ann(Boss).
     */
    public String getNameWithRemark()
    {
        String name = getNickName();
        if (!TextUtils.isEmpty(remark))
        {
            remark = remark.replaceAll(MATCH_RULE_FILTER_ENTER, "");
            name = name + "(" + remark + ")";
        }

        return name;
    }

    public int getStature()
    {
        return stature;
    }

    public void setStature(int stature)
    {
        this.stature = stature;
    }

    public int getWeight()
    {
        return weight;
    }

    public void setWeight(int weight)
    {
        this.weight = weight;
    }

    public String getIdentImage()
    {
        return identImage;
    }

    public void setIdentImage(String identImage)
    {
        this.identImage = identImage;
    }

    public String getSystemImage()
    {
        return systemImage;
    }

    public void setSystemImage(String systemImage)
    {
        this.systemImage = systemImage;
    }

    public String getShowVideo()
    {
        return showVideo;
    }

    /**
     * Parses showVideo as JSON on every call and returns a new object each time; empty or null
     * text gives null. Gson throws on malformed JSON, and this method does not catch that
     * exception.
     */
    public UserShowVideoInfo getUserShowVideoInfo()
    {
        if (TextUtils.isEmpty(showVideo))
        {
            return null;
        }

        return MyApp.getInstance().getGson().fromJson(showVideo, UserShowVideoInfo.class);
    }

    public void setShowVideo(String showVideo)
    {
        this.showVideo = showVideo;
    }

    public void setIsConcern(Integer isConcern)
    {
        this.isConcern = isConcern;
    }

    public void setIsFriend(Integer isFriend)
    {
        this.isFriend = isFriend;
    }

    public int getIdentProcedure()
    {
        return identProcedure;
    }

    public void setIdentProcedure(int identProcedure)
    {
        this.identProcedure = identProcedure;
    }

    public float getGrade()
    {
        return grade;
    }

    public void setGrade(float grade)
    {
        this.grade = grade;
    }

    /**
     * Returns the raw JSON; generateGiftData gives the parsed list.
     */
    public String getGifts()
    {
        return gifts;
    }

    /**
     * Parses gifts into a list of MyGiftInfo on every call. The anonymous TypeToken subclass keeps
     * the element type that erasure would otherwise drop, so Gson builds MyGiftInfo objects.
     */
    public List<MyGiftInfo> generateGiftData()
    {
        return MyApp.getInstance().getGson().fromJson(gifts, new TypeToken<List<MyGiftInfo>>()
        {
        }.getType());
    }

    public void setGifts(String gifts)
    {
        this.gifts = gifts;
    }

    /**
     * Uses this user's country: a China country code gives the Chinese unit word, and any other
     * code gives CNY.
     */
    public String getYuanOrCNY()
    {
        return LocaleHelper.isChinaCountry(country) ? "元" : "CNY";
    }

    /**
     * Returns the yuan sign for every user, with no country check.
     */
    public String get¥Or$()
    {
        return "¥";
    }
}
