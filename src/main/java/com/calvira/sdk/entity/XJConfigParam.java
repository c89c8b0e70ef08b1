package com.calvira.sdk.entity;

/**
 * Plain holder with public fields and no defaults; every field starts null.
 */
public class XJConfigParam {

    public String systemId;  //系统ID
    public String apiUrl;    //api接口地址
    public String perfix;    //通线接口地址
    public String introduction;  //系统介绍
}
