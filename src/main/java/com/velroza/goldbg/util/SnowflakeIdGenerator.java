/*
 * Produces unique, rising long ids from one synchronized generator. nextId reads the clock, then
 * either bumps a per-millisecond sequence or resets it, and packs time, data-centre id, worker id
 * and sequence into one value. sequence and lastTimestamp carry state between calls, so one
 * instance must be reused for ids to stay unique. Two instances with the same worker and
 * data-centre ids can collide.
 */
package com.velroza.goldbg.util;

/**
 * 64-bit ids that grow with time: 41 bits of milliseconds since EPOCH, 5 bits of data-centre id,
 * 5 bits of worker id and a 12-bit sequence within one millisecond. Used to tag one viewing of a
 * study material in the study log.
 */
public class SnowflakeIdGenerator {

    private static final long EPOCH = 1577836800000L; // 2020-01-01T00:00:00Z
    private static final long WORKER_ID_BITS = 5L;
    private static final long DATACENTER_ID_BITS = 5L;
    private static final long SEQUENCE_BITS = 12L;
    /**
     * ~(-1 << 5) sets the low 5 bits, giving 31. The same form gives 4095 for the 12-bit sequence
     * mask.
     */
    private static final long MAX_WORKER_ID = ~(-1L << WORKER_ID_BITS);
    private static final long MAX_DATACENTER_ID = ~(-1L << DATACENTER_ID_BITS);
    private static final long SEQUENCE_MASK = ~(-1L << SEQUENCE_BITS);
    private static final long WORKER_ID_SHIFT = SEQUENCE_BITS;
    private static final long DATACENTER_ID_SHIFT = SEQUENCE_BITS + WORKER_ID_BITS;
    /**
     * The shifts work out to 12 for the worker id, 17 for the data-centre id and 22 for the time.
     */
    private static final long TIMESTAMP_SHIFT = SEQUENCE_BITS + WORKER_ID_BITS + DATACENTER_ID_BITS;

    private final long workerId;
    private final long datacenterId;
    private long sequence = 0L;
    private long lastTimestamp = -1L;

    /**
     * Both ids must be 0 to 31; a larger value would spill into the neighbouring bit field.
     */
    public SnowflakeIdGenerator(long workerId, long datacenterId) {
        if (workerId < 0 || workerId > MAX_WORKER_ID) {
            throw new IllegalArgumentException("workerId must be between 0 and " + MAX_WORKER_ID);
        }
        if (datacenterId < 0 || datacenterId > MAX_DATACENTER_ID) {
            throw new IllegalArgumentException("datacenterId must be between 0 and " + MAX_DATACENTER_ID);
        }
        this.workerId = workerId;
        this.datacenterId = datacenterId;
    }

    public synchronized long nextId() {
        long timestamp = System.currentTimeMillis();
        // A clock set back keeps using the last time, so ids never go down.
        if (timestamp < lastTimestamp) {
            timestamp = lastTimestamp;
        }
        if (timestamp == lastTimestamp) {
            // The mask wraps 4095 + 1 to 0, which is how an exhausted millisecond is detected.
            sequence = (sequence + 1) & SEQUENCE_MASK;
            if (sequence == 0) {
                // 4096 ids in this millisecond: wait for the next one.
                while (timestamp <= lastTimestamp) {
                    // Spins until the clock passes lastTimestamp. After a clock set back, this
                    // lasts until real time catches up.
                    timestamp = System.currentTimeMillis();
                }
            }
        } else {
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        // Example: time EPOCH + 1000, data-centre 1, worker 2 and sequence 3 give 1000<<22 | 1<<17
        // | 2<<12 | 3 = 4194443267.
        return ((timestamp - EPOCH) << TIMESTAMP_SHIFT)
                | (datacenterId << DATACENTER_ID_SHIFT)
                | (workerId << WORKER_ID_SHIFT)
                | sequence;
    }
}
