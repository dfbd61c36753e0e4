/* Part of the stand-in server (see StandInServer): the endpoints of one part of the app. */
package standin;

final class RechargeApi {
    private RechargeApi() {
    }

    static void register(StandInServer s) {
    }
}
