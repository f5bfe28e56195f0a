// Part of the stand-in server: registers every endpoint group.
package standin.server;

class Api {

    static void registerAll(StandInServer server) {
        AccountApi.register(server);
        HomeApi.register(server);
        WrongsApi.register(server);
        ScheduleApi.register(server);
        FindApi.register(server);
        MineApi.register(server);
        ChatApi.register(server);
    }
}
