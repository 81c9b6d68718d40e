package com.telrerix.aliyun;

public final class R {
}
