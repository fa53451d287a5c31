package com.tt.tomato.data.model

// 年 月 日 对应的收益
data class LiveTimesIncomes(
    val date: String,
    val duration: Long, // 日期，表示该日期共直播多久 秒
    val income: Long, // 日期，表示该日期共产生多少金币
    val incomeGift: Long, // 礼物，表示该日期 礼物共产生多少金币
    val incomeHd: Long, // 高清
    val incomeTicket: Long, // 门票，表示该日期门票共产生多少金币
    val liveDuration: Long, // 直播
    val roomVideoDuration: Long, // 视频直播（开播多久），表示该日期视频直播多久 秒
    val roomVoiceDuration: Long // 音频直播（开播多久），表示该日期音频直播多久 秒
)
