/*
 * Temporary OSS credentials: key id, secret, token, expiration text and region id.
 */
package com.wm.chargingpile.pojo;

public class OssSts {

	public String accessKeyId;
	public String accessKeySecret;
	public String token;
	public String expiration;
	public String region;		//Region ID 表示OSS的Region
	
}
