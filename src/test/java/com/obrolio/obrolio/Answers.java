package com.obrolio.obrolio;

import channel.PlatformChannel;

import java.util.ArrayList;
import java.util.List;

/** The Dart side's end of channel calls: keeps every answer, errors as "error: message". */
public final class Answers implements PlatformChannel.Reply {
    public final List<Object> values = new ArrayList<>();

    @Override
    public synchronized void send(Object value) {
        values.add(value);
    }

    @Override
    public synchronized void error(String message) {
        values.add("error: " + message);
    }
}
