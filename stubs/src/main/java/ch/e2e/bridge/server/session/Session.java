package ch.e2e.bridge.server.session;

/**
 * Stand-in for the bridge server's Session class, the session a request arrives in. The real
 * server supplies it.
 */
public class Session {
}
