package ch.e2e.bridge.server;

/**
 * Stand-in for the bridge server's Request class, which the server hands to a node's initialize.
 * The real server supplies it.
 */
public class Request {
}
