/*
 * Part of the replacement of the app's backend, which can't be had here (see ReplacementServer).
 * The in-memory records of the replacement server, the shape of its seed data file
 * (replacement-server/seed.json) and a few small helpers (md5, RSA, a tiny PNG maker).
 */
package com.wm.chargingpile.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;

final class Model {

    private Model() {
    }

    /** The seed data file, read once at each start. */
    static final class Seed {
        String rsaPrivateKey;
        String signKey;
        Charging charging;
        Map<String, String> regions;
        JsonElement applicationInit;
        List<JsonObject> versions;
        List<Tag> feedTags;
        List<Tag> satisfyTags;
        List<Tag> notSatisfyTags;
        Notice notice;
        Notice arrearsNotice;
        Deposit deposit;
        List<String> avatars;
        JsonElement vehicles;
        List<User> users;
        List<SeedOrder> chargingRecords;
        List<SeedRecharge> rechargeRecords;
        List<SeedEvaluation> evaluations;
        List<Station> stations;
    }

    static final class Charging {
        double fastKw;
        double slowKw;
        int fastMaxMinutes;
        int slowMaxMinutes;
    }

    static final class Tag {
        String code;
        String name;
    }

    static final class Notice {
        String title;
        String content;
    }

    static final class Deposit {
        int r_id;
        String detail;
        List<Rule> rule;
    }

    static final class Rule {
        int id;
        int payMoney;
        int realMoney;
    }

    /** An account. birthday is kept as "yyyy-MM-dd" text ("" = unset) and answered as ms. */
    static final class User {
        String wmid;
        String account;
        String password;
        String nickname = "";
        String realname = "";
        String gender = "";
        String birthday = "";
        String avatar = "";
        String vehicle_plate = "";
        String vehicle_model = "";
        double money;
        String vehicle_license_photo = "";
        String driving_license_photo = "";
        int driving_aud_status;
        int vehicle_aud_status;
        boolean showtips;
        List<String> favourites = new ArrayList<>();
    }

    static final class Station {
        String id;
        String stationId;
        String stationName;
        String evcosType;
        String operatorName;
        String adcode;
        String address;
        double stationLat;
        double stationLng;
        double electricityPrice;
        double servicePrice;
        String electricityFee;
        String electricityFeeDesc;
        String serviceFee;
        String serviceFeeDesc;
        String parkFree;
        String parkFreeDesc;
        String businessHours;
        String promotion;
        String serviceTel;
        String pictures;
        List<Pile> piles;
    }

    /** A charge point: pile number (typed), gun code (scanned), 1 fast / 2 slow, busy = taken by a car not in this server. */
    static final class Pile {
        String no;
        String gun;
        int rate;
        boolean busy;
    }

    static final int APPLIED = 0, CHARGING = 1, FINISHED = 2;

    /** A charging order: applied, then charging, then finished with a bill (payStatus 1 to pay, 2 paid). */
    static final class Order {
        String orderNo;
        String account;
        String stationId;
        String pileNo;
        String gun;
        int chargeRate;
        int status;
        long applyTime;
        long startTime;
        long endTime;
        double limitMoney;
        double power;
        double electricFee;
        double serviceFee;
        double totalMoney;
        int payStatus = 1;
        String payTerm;
        int evaluateValue = -1;
        String stopReason;
    }

    static final class Recharge {
        int id;
        String orderNo;
        String account;
        int payMoney;
        int realMoney;
        String payTerm;
        boolean paid;
        long createTime;
        long modifyTime;
        double over;
    }

    static final class Evaluation {
        String stationId;
        String account;
        String orderNo;
        String userName;
        String avatar;
        String tagCode;
        String tagName;
        long createTime;
        int isSatisfy;
    }

    static final class SeedOrder {
        String account;
        String stationId;
        String pile;
        int monthsAgo;
        int day;
        String time;
        int minutes;
        int evaluateValue;
    }

    static final class SeedRecharge {
        String account;
        int rule;
        int monthsAgo;
        int day;
        String time;
    }

    static final class SeedEvaluation {
        String stationId;
        String userName;
        String avatar;
        String tagCode;
        int isSatisfy;
        double daysAgo;
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** RSA/ECB/PKCS1Padding decryption with a PKCS8 private key, in 128-byte blocks (1024-bit key). */
    static byte[] rsaDecrypt(byte[] data, String privateKeyBase64) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKeyBase64)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += 128) {
            out.write(cipher.doFinal(data, i, Math.min(128, data.length - i)));
        }
        return out.toByteArray();
    }

    /** A small RGB PNG of one solid colour chosen from the name, so different names look different. */
    static byte[] png(String name, int w, int h) {
        int c = name.hashCode();
        byte r = (byte) (60 + (c & 0x7f)), g = (byte) (60 + ((c >> 8) & 0x7f)), b = (byte) (60 + ((c >> 16) & 0x7f));
        byte[] raw = new byte[h * (1 + 3 * w)];
        int i = 0;
        for (int y = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = r;
                raw[i++] = g;
                raw[i++] = b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
