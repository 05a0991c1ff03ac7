package app.reactnative;

import ii.V_2;

import streams.Streams;

public final class ContentHolder {
    /**
     * Created once per holder through Streams.create.
     */
    public final V_2 contentHolder = Streams.create();
}
