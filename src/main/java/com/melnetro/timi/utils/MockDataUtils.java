/*
 * Supplies random sample data for building UI: users and image lists made from fixed arrays, plus
 * random sentences, quotes, sizes and numbers. It also has debugging helpers that count threads,
 * print locale information and time a block of code. Every random pick builds a new Random, so
 * calls share no generator state. The only mutable shared state is startTime, which startTimer
 * writes and stopTimer reads and clears, so the two must be called in that order.
 */
package com.melnetro.timi.utils;

import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.melnetro.timi.data.ImageInfo;
import com.melnetro.timi.data.UserInfo;
import melnetro.basecode.ui.Logger;
import melnetro.basecode.ui.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class MockDataUtils {
    private static final String TAG = "";

    /**
     * Start of the current measurement in epoch milliseconds; zero before the first startTimer and
     * after each stopTimer.
     */
    private static long startTime;

    private static String[] placeholders={
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
    };

    /**
     * Index-aligned with createMockUsers, where user i takes entry i as head portrait; one entry
     * is null, which callers must tolerate.
     */
    private static String[] imageUrls={
            "http://img5.duitang.com/uploads/item/201506/14/20150614205903_85zCv.jpeg",//1
            "http://www.sucaitianxia.net/Photo/pic/201003/fenggs04.jpg",//2
            "http://img3.duitang.com/uploads/item/201604/29/20160429073750_SwZJB.jpeg",//3
            null,//4
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1536916303675&di=bdc39d2a5ae6ff9e46b7aeca9112ef2d&imgtype=0&src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F01741659813af200000021297a0a98.gif",//5
            "",//6
            "https://timgsa.baidu.com/timg?image&quality=80&size=b10000_10000&sec=1536906308&di=db92f8017ab438a383f99431da28f73f&src=http://img.zcool.cn/community/01aebf59813aee00000021291b1d71.gif",//7
            "",//8
            "http://img3.duitang.com/uploads/item/201602/22/20160222163318_FAEV8.jpeg",//9
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1536209822933&di=8f9b1d7e335cc4c62d151ba204bc8aa8&imgtype=0&src=http%3A%2F%2Fimg.pconline.com.cn%2Fimages%2Fupload%2Fupc%2Ftx%2Fpcdlc%2F1708%2F07%2Fc27%2F54916954_1502105628209.gif",//10
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1536209732536&di=543fe12f2076bf6f9ad6143eaca27203&imgtype=0&src=http%3A%2F%2Fimg5.duitang.com%2Fuploads%2Fitem%2F201409%2F22%2F20140922013938_NZfBs.thumb.700_0.gif",//11
            "",//12
            "http://www.sucaitianxia.net/Photo/pic/201001/gefnegs27.jpg",//13
            "http://imgtu.5011.net/uploads/content/20170209/4934501486627131.jpg",//14
            "",//15
            "http://www.feizl.com/upload2007/2014_09/14090614344804.jpg",//16
            "",//17
            "http://img5q.duitang.com/uploads/item/201410/20/20141020203732_FMnr2.jpeg",//18
            "http://www.sucaitianxia.net/d/file/20180816/24f5f84cd510342a596671a4ff903087.jpg",//19
    };

    /**
     * Pool for randomSentence, with entries of mixed scripts and lengths.
     */
    private static String[] sentences={
            "My father was a self-taught mandolin player. He was one of the best string instrument players in our town.",
            "He could not read music, but if he heard a tune a few times, he could play it.",
            "他看不懂乐谱，但是如果听几次曲子，他就能演奏出来。",
            "\u6709\u65f6\u5019\uff0c\u7236\u4eb2\u4f1a\u62ff\u51fa\u66fc\u9640\u6797\uff0c\u4e3a\u5bb6\u4eba\u5f39\u594f\u3002\u6211\u4eec\u4e09\u4e2a\u5c0f\u5b69\uff1a\u7fe0\u838e\u3001\u8499\u8482\u548c\u6211\uff0c\u8fd8\u6709\u4e54\u6cbb\u901a\u5e38\u4f1a\u4f34\u5531\u3002",
            "Harbor Lights and around Christmas time, the well-known rendition of Silver Bells. " +
                    "Silver Bells, Silver Bells, its Christmas time in the city would ring throughout the house. ",
            "我永远不能明白他如何能听完几遍后就能把一首曲子弹得那么好。我热爱唱歌，但我没有学会如何弹奏曼陀林，这是我遗憾至今的事情。",
            "\u4e00\u5339\u306e\u30c8\u30f3\u30dc\u304c\u590f\u306e\u7ec8\u308f\u308a\u3092\u544a\u3052\u308b\u308f\u3051\u3067\u306a\u3044\u3002\u4e00\u7247\u306e\u767d\u4e91\u304c\u79cb\u306e\u5230\u6765\u3092\u77e5\u3089\u305b\u308b\u308f\u3051\u3066\u3082\u306a\u3044\u3002",
            "就像海边那已无人问津的席棚小店上那写着＂冰＂字的幌子，徒在风中飘摆作响而兴尽意阑。",
            "Love your parents. We are too busy growing up yet we forget that they are already growing old——多关心一下自己的父母吧，我们总忙着自己成长，却忘了他们也在变老。",
            "\u5f7c\u306f\u305d\u306e\u307e\u307e\u957f\u5b89\u306e\u90fd\u306b\u4f4f\u307f\u3064\u3044\u305f\u304c\u3001\u671b\u90f7\u306e\u601d\u3044\u306f\u65ad\uff08\u305f\uff09\u3061\u96be\uff08\u304c\u305f\uff09\u304b\u3063\u305f\u3002",
    };

    /**
     * Pool for randomQuote, mostly shorter than the sentences pool.
     */
    private static String[] quotes={
            "",
            "你想加速上升的很多很多很多的很多很多",
            "就是觉得卡萨丁就撒开大家按时的",
            "就撒娇多久啊是贷款四点九九九",
            "",
            "Hello World",
            "My father was a self-taught mandolin player.",
            "\u5f7c\u306f\u305d\u306e\u307e\u307e\u957f\u5b89\u306e\u90fd\u306b\u4f4f\u307f\u3064\u3044\u305f\u304c\u3001\u671b\u90f7\u306e\u601d\u3044\u306f\u65ad\uff08\u305f\uff09\u3061\u96be\uff08\u304c\u305f\uff09\u304b\u3063\u305f\u3002",
            "有时候，父亲会拿出曼陀林，为家人弹奏。",
            "Love your parents.",
            "我热爱唱歌，但我没有学会如何弹奏曼陀林，这是我遗憾至今的事情。",
    };

    /**
     * Looks up style in a map built on every call; when no value or an empty value is found it
     * shows a short toast and still returns the result, which may be null.
     */
    public static String lookupText(String style) {
        HashMap<String,String> map =new HashMap<String,String>();
        map.put("", "");
        map.put("", "");
        map.put("", "");
        map.put("", "");
        String text = map.get(style);
        if(TextUtils.isEmpty(text)) {
            ToastUtils.showShort("");
        }
        return text;
    }

    public static int countThreads(boolean printAll) {
        // Snapshot of all live threads with their stacks; only the key set is used here.
        Map<Thread, StackTraceElement[]> threads = Thread.getAllStackTraces();
        // When printAll is set, each thread name is logged under a fixed tag rather than TAG.
        if(printAll) {
            Iterator iterator = threads.keySet().iterator();
            while (iterator.hasNext()) {
                Thread next = (Thread) iterator.next();
                String thName = next.getName();

                Logger.e("InternalFloatView", "No.0   Name:" + thName);
            }
        }
        Logger.e(TAG, "Thread num:" + threads.size());
        return threads.size();
    }

    /**
     * Overwrites each user's head portrait in place; the list itself is left as it is, and a null
     * list throws.
     */
    public static void clearHeadPortraits(List<UserInfo> mockUsers) {
        for (UserInfo user:mockUsers) {
            user.setHeadPortrait("");
        }
    }

    public static void logLocales() {

        // Prints the JVM default locale, then the locale of the system resources' configuration,
        // which can differ from it.
        logLocale(Locale.getDefault());             // 获取当前语言地区信息

        logLocale(Resources.getSystem().getConfiguration().locale);

        // region 研究
        Logger.e(TAG, "LocalList Get Default(list)");
        // LocaleList exists only from API 24, so each list call is gated on that level.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            logLocaleList(LocaleList.getDefault());
        }

        Logger.e(TAG, "LocalList Get Adjusted Default(list)");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getAdjustedDefault returns the same locales with the default moved to the front.
            logLocaleList(LocaleList.getAdjustedDefault());
        }

        Logger.e(TAG, "Resource getSystem getConfiguration getLocales");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            logLocaleList(Resources.getSystem().getConfiguration().getLocales());
        }
        // endregion
    }

    /**
     * Prints every locale in list order; the inner check repeats the API 24 gate so it holds for
     * any caller.
     */
    private static void logLocaleList(LocaleList localeList) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int size = localeList.size();
            for (int i = 0; i < size; i++) {
                logLocale(localeList.get(i));
            }
        }
    }

    private static void logLocale(Locale locale) {
        // Display names are rendered in Chinese through Locale.CHINA, while the raw country,
        // language and variant codes come from the locale itself.
        System.out.println("-------------- start disName:" + locale.getDisplayName(Locale.CHINA));
        System.out.println("" + locale.getCountry() + "" + locale.getDisplayCountry(Locale.CHINA));
        System.out.println("" + locale.getLanguage() + "" + locale.getDisplayLanguage(Locale.CHINA));
        System.out.println("" + locale.getVariant() + "" + locale.getDisplayVariant(Locale.CHINA));
    }

    public static List<UserInfo> createMockUsers() {
        List<UserInfo> mockUsers = new ArrayList<UserInfo>();
        // One user per imageUrls entry, with the head portrait at the same index, so the list
        // length matches the array and user 3 gets a null portrait.
        for (int i = 0; i < imageUrls.length; i++) {
            String nickname = "" + i;
            // Users 3 and 6 get a long suffix appended to their numeric nickname.
            if(i == 3 || i == 6) {
                nickname += "img5q.duitang.com/uploads/item/201410/20/20141020203732_FMnr2.jpeg";
            }
            UserInfo user = new UserInfo();
            user.setHeadPortrait(imageUrls[i]);
            user.setNickName(nickname);
            // Sex is 0 or 1, status 0 to 3 and vip 0 or 1, each drawn from a new Random.
            user.setSex(new Random().nextInt(2));//0~1
            user.setStatus(new Random().nextInt(4));//0~3

            user.setVip(new Random().nextInt(2));
            mockUsers.add(user);
        }
        return mockUsers;
    }

    public static List<ImageInfo> createMockImages() {

        // nextInt(9) gives 0 to 8, so adding one yields 1 to 9 images.
        int amount = new Random().nextInt(9)+1;//1~9 张图

        List<ImageInfo> mockImages = new ArrayList<ImageInfo>();
        for (int i = 0; i <amount; i++) {

            ImageInfo image = new ImageInfo();
            image.setBrowse(2000);
            // Sort follows the insertion index, and the browse count is fixed at 2000 for every
            // image.
            image.setSort(i);
            image.setUrl(randomImageUrl());

            // Height and width are drawn separately, so e.g. 480 tall by 2560 wide is possible.
            image.setHeight(randomImageSize());
            image.setWidth(randomImageSize());

            // Type is 0, 1 or 2.
            image.setType(new Random().nextInt(3));//0~2

            mockImages.add(image);
        }
        return mockImages;
    }

    /**
     * 随机获取一个Image的尺寸
     */
    public static int randomImageSize() {
        int[] factor = {480, 720, 960, 1080, 1440, 1920, 2560};
        // Uniform pick among the seven listed values.
        return factor[new Random().nextInt(factor.length)];
    }

    /**
     * 随机获取0或1(二进制位)
     */
    public static int randomBit() {
        return new Random().nextInt(2);
    }

    /**
     * 随机获取0或1
     */
    public static int randomBinary() {
        // Same range and method as randomBit.
        return new Random().nextInt(2);
    }

    /**
     * 随机获取0~9999随机数
     */
    public static int randomNumber() {
        // nextInt excludes its bound, so the result is 0 to 9999.
        return new Random().nextInt(10000);
    }

    /**
     * 随机获取一个句子
     */
    public static String randomSentence() {
        // The bound equals the pool length, so every index, the last included, can come up.
        int position = new Random().nextInt(sentences.length);
        return sentences[position];
    }

    /**
     * 随机获取一个短句
     */
    public static String randomQuote() {
        int position = new Random().nextInt(quotes.length);
        return quotes[position];
    }

    /**
     * 随机获取图片链接地址
     */
    public static String randomImageUrl() {
        // Can return null, since one entry of the pool is null.
        int position = new Random().nextInt(imageUrls.length);
        return imageUrls[position];
    }

    /**
     * 随机获取占位符
     */
    public static String randomPlaceholder() {
        // Uniform pick from placeholders.
        int position = new Random().nextInt(placeholders.length);
        return placeholders[position];
    }

    public static void startTimer() {
        startTime = System.currentTimeMillis();
    }

    public static void stopTimer() {
        long endTime = System.currentTimeMillis();
        // Without a prior startTimer, startTime is zero and the logged cost is the current epoch
        // time.
        long costTime = endTime - startTime;
        Logger.e(TAG,"TestTime: " + costTime + "");
        // Reset to zero after each measurement.
        startTime = 0L;
    }
}
