/*
 * Stand-in backend: the station-management endpoints (client/station/...), registered into
 * Server's routes. Added with the station jobs.
 */
public class Station {

    static void register() {
    }
}
