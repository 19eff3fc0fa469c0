package ch.e2e.bridge.server;

import java.util.ArrayList;

import ch.e2e.bridge.server.dataitem.RecordItem;
import ch.e2e.bridge.server.session.Session;

/**
 * Stand-in for the bridge server's JavaAddOn class: the base of every node that the server loads by
 * class name. The real server supplies it.
 */
public abstract class JavaAddOn {
	protected final String name;

	public JavaAddOn(String name) {
		this.name = name;
	}

	protected abstract void initialize(String name, Request request, ArrayList<String> initializeErrors);

	public abstract boolean execute(RecordItem inputMessageRecord, RecordItem outputMessageRecord, Session session) throws Exception;
}
