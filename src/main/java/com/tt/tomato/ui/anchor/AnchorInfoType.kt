package com.tt.tomato.ui.anchor

/**
 * Which anchor profile field is being edited or selected.
 */
enum class AnchorInfoType {
    //编辑姓名
    NAME,

    //编辑性别
    GENDER,

    //编辑生日
    BIRTHDAY,

    //选择国家
    COUNTRY,

    NUMBER,

    //编辑邮箱
    EMAIL,

    MYSELF
}
