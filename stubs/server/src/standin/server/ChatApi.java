// Part of the stand-in server: chat: registering the chat user and the student's teachers.
package standin.server;

class ChatApi {

    static void register(final StandInServer server) {
    }
}
