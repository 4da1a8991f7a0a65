/*
 * Relative endpoint paths of the server API, one public static String per request.
 * RequestUrl.sendData appends a path to getServer() to form the full URL, so each path has no
 * leading slash.
 */
package com.sydalor.global;

/**
 * 服务器接口路径（相对路径，由 RequestUrl 加上服务器地址）
 */
public class GlobalProperty {

    /**
     * These fields are not final, so reassigning one at runtime changes where later requests go.
     */
    public static String login = "customer/login.do";
    public static String cityList = "city/cityList.do";
    public static String cityUpdate = "city/cityUpdate.do";
    public static String allSubjectInformation = "subject/allSubjectInformation.do";
    public static String courseList = "course/courseList.do";
    public static String courseInfo = "course/courseInfo.do";
    public static String getCustomerBaseInfo = "customer/getCustomerBaseInfo.do";
    public static String bindCustomerInfo = "customer/bindCustomerInfo.do";
    public static String phoneNumber = "customer/phoneNumber.do";
    public static String alterPassword = "customer/alterPassword.do";
    public static String updata = "app/updata.do";
    public static String examPlan = "exam/examPlan.do";
    public static String questionAnalysis = "exam/questionAnalysis.do";
}
