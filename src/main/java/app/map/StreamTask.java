/*
 * A StreamHandler registered under the given id that hands each incoming input stream to one
 * consumer fixed at construction.
 */
package app.map;

import java.io.InputStream;
import java.io.OutputStream;

import wmdev.stream.StreamHandler;
import wmdev.util.StreamConsumer;

// Passes the incoming stream on to a consumer
class StreamTask extends StreamHandler
{
	final MapUpdater owner;
	final StreamConsumer consumer;
	
	StreamTask(MapUpdater owner, String id, StreamConsumer consumer)
	{
		super(id);
		this.owner = owner;
		this.consumer = consumer;
	}

	@Override
	protected void handle(InputStream input, OutputStream output, Object request)
	{
		// Output and request are not used here, so reading the input is entirely the consumer's
		// job.
		consumer.consume(input);
	}
}
