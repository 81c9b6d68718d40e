/*
 * Validates form input for the login, registration, profile, plate and suggestion screens, and
 * each method returns a new CheckPojo. success is set on every path, while msg is set only on
 * failure and holds the text to show the user. Each checker tests its fields in a fixed order and
 * stops at the first failure, so only one message is reported.
 */
package com.wm.chargingpile.util;

import android.text.TextUtils;

import com.wm.chargingpile.pojo.CheckPojo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description : 各种校验
 */

public class CheckUtils {

    //校验手机号
    public static CheckPojo checkPhone(String phoneNumber){
        // Phone rule shared with the next two methods: the first character must be "1" and there
        // must be at least 11 characters, with no upper limit. "13800000000" passes and
        // "23800000000" fails.
        CheckPojo checkPojo = new CheckPojo();
        if(TextUtils.isEmpty(phoneNumber)){
            checkPojo.success = false;
            checkPojo.msg = "手机号不能为空";
        }else{
            if(phoneNumber.startsWith("1") && phoneNumber.length() >= 11){
                checkPojo.success = true;
            }else{
                checkPojo.success = false;
                checkPojo.msg = "手机号输入有误";
            }
        }
        return checkPojo;
    }

    //登录中校验
    public static CheckPojo checkLogin(String phoneNumber, String password){
        CheckPojo checkPojo = new CheckPojo();
        if(TextUtils.isEmpty(phoneNumber)){
            checkPojo.success = false;
            checkPojo.msg = "手机号不能为空";
        }else{
            // The phone is judged before the password, so a bad phone with an empty password
            // reports the phone error.
            if (phoneNumber.startsWith("1") && phoneNumber.length() >= 11){
                if(TextUtils.isEmpty(password)){
                    checkPojo.success = false;
                    checkPojo.msg = "密码不能为空";
                }else{
                    checkPojo.success = true;
                }
            }else{
                checkPojo.success = false;
                checkPojo.msg = "手机号输入有误";
            }
        }
        return checkPojo;
    }

    //短信验证码校验
    public static CheckPojo checkCode(String phoneNumber, String smsCode){
        CheckPojo checkPojo = new CheckPojo();
        if(TextUtils.isEmpty(phoneNumber)){
            checkPojo.success = false;
            checkPojo.msg = "手机号不能为空";
        }else{
            if (phoneNumber.startsWith("1") && phoneNumber.length() >= 11){
                if (TextUtils.isEmpty(smsCode)){
                    checkPojo.success = false;
                    checkPojo.msg = "验证码不能为空";
                }else{
                    // Only a minimum of 6 characters is enforced: "12345" fails and "1234567"
                    // passes.
                    if(smsCode.length() < 6){
                        checkPojo.success = false;
                        checkPojo.msg = "验证码输入有误";
                    }else{
                        checkPojo.success = true;
                    }
                }
            }else{
                checkPojo.success = false;
                checkPojo.msg = "手机号输入有误";
            }
        }
        return checkPojo;
    }

    //注册校验
    public static CheckPojo checkRePassword(String password, String rePassword){
        CheckPojo checkPojo = new CheckPojo();
        if(TextUtils.isEmpty(password)){
            checkPojo.success = false;
            checkPojo.msg = "密码不能为空";
        }else{
            // Each Pattern matches a single character and find() searches anywhere in the string.
            // Together the two finds require at least one ASCII digit and one ASCII letter; other
            // letters and symbols count toward neither.
            Pattern digitPattern = Pattern.compile("[0-9]");
            Pattern letterPattern = Pattern.compile("[a-zA-Z]");
            Matcher digitMatcher = digitPattern.matcher(password);  //是否包含数字
            Matcher letterMatcher = letterPattern.matcher(password);  //是否包含字母
            // The length must be 6 to 16 inclusive and both kinds of character must appear:
            // "abc123" passes, while "abcdef" and "12345" fail. The format is checked before the
            // comparison with rePassword, so a bad format reports the format message even when
            // both entries match.
            if (password.length() >= 6 && password.length() <= 16 && digitMatcher.find() && letterMatcher.find()){
                // An empty rePassword counts as a mismatch.
                if(!TextUtils.isEmpty(rePassword) && password.equals(rePassword)){
                    checkPojo.success = true;
                }else{
                    checkPojo.success = false;
                    checkPojo.msg = "密码不一致，请重新输入";
                }
            }else{
                checkPojo.success = false;
                checkPojo.msg = "请输入6-16个字母和数字组合";
            }
        }
        return checkPojo;
    }

    //真实姓名校验
    public static CheckPojo checkRealname(String realname){
        CheckPojo checkPojo = new CheckPojo();
        if(TextUtils.isEmpty(realname)){
            checkPojo.success = false;
            checkPojo.msg = "姓名不能为空";
        }else{
            checkPojo.success = true;
        }
        return checkPojo;
    }

    //昵称校验
    public static CheckPojo checkNickname(String nickname){
        CheckPojo checkPojo = new CheckPojo();
        if(TextUtils.isEmpty(nickname)){
            checkPojo.success = false;
            checkPojo.msg = "昵称不能为空";
        }else{
            checkPojo.success = true;
        }
        return checkPojo;
    }

    //车牌号校验
    public static CheckPojo checkVehicleLincense(String defaultChar, String inputNumber){
        CheckPojo checkPojo = new CheckPojo();
        // An empty province prefix, or one equal to "-" or "--", gives the choose-province message
        // before the number is looked at.
        if(TextUtils.isEmpty(defaultChar) || defaultChar.equals("-") || defaultChar.equals("--")){
            checkPojo.success = false;
            checkPojo.msg = "请先选择车牌省份";
        }else{
            if(TextUtils.isEmpty(inputNumber)){
                checkPojo.success = false;
                checkPojo.msg = "请输入车牌号码";
            }else{
                // The plate body needs at least 5 characters, so "A1234" passes and "A123" fails.
                if(inputNumber.length() < 5){
                    checkPojo.success = false;
                    checkPojo.msg = "输入有误，请重新输入";
                }else{
                    checkPojo.success = true;
                }
            }
        }
        return checkPojo;
    }

    //完善资料校验
    public static CheckPojo checkCompleteInformation(String nickname, String licensePlateNumber, String realName, String sex){
        CheckPojo checkPojo = new CheckPojo();
        // && binds tighter than ||, so the plate fails when it starts with "--" and has anything
        // after it, or when it does not start with "--" and is under 7 characters. Exactly "--"
        // passes, as does "AB12345"; "--A" and "AB1234" fail. licensePlateNumber must be non-null.
        if(licensePlateNumber.startsWith("--") && licensePlateNumber.length() > 2 || !licensePlateNumber.startsWith("--") && licensePlateNumber.length() < 7){
            checkPojo.success = false;
            checkPojo.msg = "车牌号输入有误，请重新输入";
        }else{
            checkPojo.success = true;
        }
        return checkPojo;
    }

    //意见建议校验
    public static CheckPojo checkSuggestion(String subject, String tid, String message){
        CheckPojo checkPojo = new CheckPojo();
        // Both subject and tid must be non-empty for success.
        if(TextUtils.isEmpty(subject) || TextUtils.isEmpty(tid)){
            checkPojo.success = false;
            checkPojo.msg = "请先选择建议主题";
        }else{
            checkPojo.success = true;
        }
        return checkPojo;
    }
}
