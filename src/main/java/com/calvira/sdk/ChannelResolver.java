/*
 * Chooses a numeric channel code by priority: the channel from SdkChannelManager, then one read
 * from the installed package by ApkChannelReader, and finally the supplied mother channel. A
 * candidate from either of the first two sources is used only if isValidChannel accepts it, and it
 * is then returned trimmed. An empty mother channel stops the lookup at once with BaseXJException.
 */
package com.calvira.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.common.StringUtils;

/**
 * 渠道解析器
 */

public abstract class ChannelResolver {

    /**
     * 获取渠道
     *
     * @param context       上下文
     * @param motherChannel 母包渠道
     * @return 渠道编号
     */
    public static String resolveChannel(Context context, String motherChannel) {

        // 未配置母包渠道，抛出异常
        if (TextUtils.isEmpty(motherChannel))
            throw new BaseXJException("母包渠道为空，请先配置");

        /* 获取三方渠道，作为优先渠道 */
        String sdkChannel = SdkChannelManager.getInstance().getChannel();
        DebugLogger.getLogger(false).debug("获取到三方SDK渠道：" + sdkChannel);

        // Example: " 12345 " passes and is returned as "12345". "1234" has only four digits, so
        // the lookup falls through to the package channel.
        if (isValidChannel(sdkChannel, motherChannel)) {
            LogUtil.debugM("111111111 三方SDK渠道： " + sdkChannel);
            DebugLogger.getLogger(false).debug("三方SDK渠道：" + sdkChannel);
            return sdkChannel.trim();
        }

        /* 获取仿腾讯分包渠道 */
        String v2Channel = ApkChannelReader.readChannel(context);
        DebugLogger.getLogger(false).debug("获取到仿腾讯V2分包渠道：" + v2Channel);

        if (isValidChannel(v2Channel, motherChannel)) {
            LogUtil.debugM("111111111 仿腾讯V2分包渠道： " + v2Channel);
            DebugLogger.getLogger(false).debug("仿腾讯V2分包渠道：" + v2Channel);
            return v2Channel.trim();
        }

        // 以上都没有读到渠道，返回母包渠道
        LogUtil.debugM("111111111 当前无分包渠道，返回母包渠道： " + motherChannel);
        DebugLogger.getLogger(false).debug("当前无分包渠道，返回母包渠道：" + motherChannel);
        // The mother channel is only checked for emptiness, so it is returned untrimmed and
        // without the digit or length rule.
        return motherChannel;
    }

    /**
     * 渠道设置必须为对应格式
     *
     * @param channel       需要校验的渠道号
     * @param motherChannel 母包渠道号
     * @return true：格式正确  false：格式错误
     */
    private static boolean isValidChannel(String channel, String motherChannel) {
        if (TextUtils.isEmpty(channel)) return false;

        DebugLogger.getLogger(true).debug("当前检测的渠道：" + channel);
        // Trimming first means surrounding whitespace cannot fail the checks below.
        channel = channel.trim();

        // Both length bounds are inclusive. "12345" and "1234567890" pass, while an 11-digit value
        // fails.
        return StringUtils.isNumeric(channel)
                && channel.length() >= 5 && channel.length() <= 10;
    }

}
