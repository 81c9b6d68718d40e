/*
 * Wraps each API response in status fields plus a payload of type T; ApiService methods set T, or
 * use raw Result where they read no payload.
 */
package com.wm.chargingpile.api.result;

/**
 * @desc 接口返回的基础数据
 */
public class Result<T> {
    /**
     * stateCode : 0
     * success : true
     * traceId : 9dfae8456347d1d5bc2cf50fb05f04b7
     * respTime : 1528376180
     * stateDesc : 恭喜成功
     * stateDetail :
     * data : {"字段信息":""}
     */

    public int stateCode;
    public boolean success;
    public String traceId;
    /**
     * Held as a String even though the sample above shows a numeric value.
     */
    public String respTime;
    public String stateDesc;
    public String stateDetail;
    public T data;

    @Override
    public String toString() {
        return "Result{" +
                "stateCode=" + stateCode +
                ", success=" + success +
                ", traceId='" + traceId + '\'' +
                ", respTime='" + respTime + '\'' +
                ", stateDesc='" + stateDesc + '\'' +
                ", stateDetail='" + stateDetail + '\'' +
                ", data=" + data +
                '}';
    }
}
