package com.wm.chargingpile.server;

import com.wm.chargingpile.server.Model.Order;
import com.wm.chargingpile.server.Model.Recharge;
import com.wm.chargingpile.server.Model.User;

/**
 * Tests only: a WeChat Pay or Alipay payment completes, as the payment provider would tell the
 * backend. The replacement server's own code never pays a third-party order.
 */
public final class ThirdPartyPayment {

    private ThirdPartyPayment() {
    }

    /**
     * A recharge order adds its realMoney to the balance; a finished charging bill becomes paid.
     * Returns false for an unknown order or a charge that has not finished.
     */
    public static boolean markOrderPaid(ReplacementServer server, String orderNo) {
        synchronized (server) {
            Recharge recharge = server.recharges.get(orderNo);
            if (recharge != null) {
                if (!recharge.paid) {
                    User u = server.users.get(recharge.account);
                    u.money = ReplacementServer.round2(u.money + recharge.realMoney);
                    recharge.paid = true;
                    recharge.modifyTime = server.now();
                    recharge.over = u.money;
                }
                return true;
            }
            Order order = server.orders.get(orderNo);
            if (order == null) {
                return false;
            }
            server.refresh(order);
            if (order.status != Model.FINISHED) {
                return false;
            }
            order.payStatus = 2;
            return true;
        }
    }
}
