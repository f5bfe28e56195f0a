// Part of the stand-in server: papers, answers, hand-ins and study guides (the find tab).
package standin.server;

class FindApi {

    static void register(final StandInServer server) {
    }
}
