// Part of the stand-in server: the mine tab: profile, messages, statistics, feedback, pairing and binding.
package standin.server;

class MineApi {

    static void register(final StandInServer server) {
    }
}
