/*
 * Keeps events in an ArrayList and publishes every change to Glazed Lists listeners as insert,
 * delete or update entries. Each mutator is synchronized and wraps its data changes between
 * beginEvent and commitEvent, so a bulk operation such as addAll, clear or removeBeforeIndex
 * reaches listeners as a single change. The read/write lock is separate from the object monitor
 * the synchronized methods use. Callers take and release it through the lockFor and unlockFor
 * methods around multi-step access.
 */
package com.pelnelio.capture.stream;

import ca.odell.glazedlists.AbstractEventList;
import ca.odell.glazedlists.event.ListEventPublisher;
import ca.odell.glazedlists.util.concurrent.LockFactory;
import ca.odell.glazedlists.util.concurrent.ReadWriteLock;

import com.pelnelio.capture.event.IEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

public final class CustomEventList extends AbstractEventList<IEvent> implements RandomAccess {

    private final List<IEvent> data;

    public CustomEventList() {
        // Starts with no shared publisher and a new default lock, so this list is not tied to
        // another list's lock.
        this(null, LockFactory.DEFAULT.createReadWriteLock());
    }

    private CustomEventList(ListEventPublisher publisher, ReadWriteLock readWriteLock) {
        // Default initial capacity of ten events.
        this(10, publisher, readWriteLock);
    }

    private CustomEventList(int initialCapacity, ListEventPublisher publisher, ReadWriteLock readWriteLock) {
        super(publisher);
        this.data = new ArrayList<IEvent>(initialCapacity);
        // A null lock is replaced by a new default one, so the lock and unlock methods always find
        // a lock to use.
        this.readWriteLock = readWriteLock == null ? LockFactory.DEFAULT.createReadWriteLock() : readWriteLock;
    }

    @Override
    public synchronized void add(int index, IEvent element) {
        updates.beginEvent();
        // The insert is recorded in the same event as the data change, and listeners are told of
        // both at commitEvent.
        updates.elementInserted(index, element);
        data.add(index, element);
        updates.commitEvent();
    }

    @Override
    public synchronized boolean add(IEvent element) {
        updates.beginEvent();
        // size() is read before the add, so the recorded index is the slot the element takes: 5
        // for a list of five.
        updates.elementInserted(size(), element);
        boolean result = data.add(element);
        updates.commitEvent();
        return result;
    }

    public synchronized boolean addAll(Collection<? extends IEvent> c) {
        return addAll(size(), c);
    }

    public synchronized boolean addAll(int index, Collection<? extends IEvent> c) {
        // An empty collection returns false without opening an event, so listeners get no empty
        // change.
        if (c.size() == 0) {
            return false;
        }
        updates.beginEvent();
        for (IEvent value : c) {
            // index advances with each element so the batch keeps its order: adding [a, b] at 2
            // records inserts at 2 and then 3.
            updates.elementInserted(index, value);
            data.add(index, value);
            index++;
        }
        updates.commitEvent();
        // c was checked as non-empty above, so this returns true.
        return !c.isEmpty();
    }

    @Override
    public synchronized IEvent remove(int index) {
        updates.beginEvent();
        IEvent removed = data.remove(index);
        updates.elementDeleted(index, removed);
        updates.commitEvent();
        return removed;
    }

    public synchronized boolean remove(Object event) {
        // Only the first element equal to event is removed, and -1 from indexOf means it is
        // absent.
        int index = data.indexOf(event);
        if (index == -1) {
            return false;
        }
        // Delegates so the removal is published as one delete event.
        remove(index);
        return true;
    }

    public synchronized void clear() {
        if (isEmpty()) {
            return;
        }
        updates.beginEvent();
        int size = size();
        // Every delete is recorded at index 0 because each earlier delete shifts the rest down.
        // get(i) still reads the original elements, since data is cleared only afterwards.
        for (int i = 0; i < size; i++) {
            updates.elementDeleted(0, get(i));
        }
        data.clear();
        updates.commitEvent();
    }

    @Override
    public synchronized IEvent set(int index, IEvent element) {
        updates.beginEvent();
        IEvent previous = data.set(index, element);
        // Both the replaced and the new value are recorded, so listeners can tell what changed.
        updates.elementUpdated(index, previous, element);
        updates.commitEvent();
        return previous;
    }

    @Override
    public synchronized IEvent get(int index) {
        return data.get(index);
    }

    public synchronized int size() {
        return data.size();
    }

    public synchronized boolean removeAll(Collection<?> coll) {
        boolean changed = false;
        updates.beginEvent();
        for (Object value : coll) {
            int index = -1;
            // indexOf is repeated until no equal element is left, so every duplicate of each value
            // goes within the one event.
            while ((index = indexOf(value)) != -1) {
                IEvent removed = data.remove(index);
                updates.elementDeleted(index, removed);
                changed = true;
            }
        }
        updates.commitEvent();
        return changed;
    }

    public synchronized boolean retainAll(Collection<?> coll) {
        boolean changed = false;
        updates.beginEvent();
        // i advances only when an element is kept, because a removal shifts the next element into
        // slot i.
        for (int i = 0; i < data.size();) {
            if (coll.contains(data.get(i))) {
                i++;
            } else {
                IEvent removed = data.remove(i);
                updates.elementDeleted(i, removed);
                changed = true;
            }
        }
        updates.commitEvent();
        return changed;
    }

    public void dispose() {
    }

    /**
     * These use the Glazed Lists read/write lock, not the monitor held by the synchronized
     * methods, and each lock call needs a matching unlock.
     */
    public void lockForReading() {
        getReadWriteLock().readLock().lock();
    }

    public void lockForWriting() {
        getReadWriteLock().writeLock().lock();
    }

    public void unlockForReading() {
        getReadWriteLock().readLock().unlock();
    }

    public void unlockForWriting() {
        getReadWriteLock().writeLock().unlock();
    }

    /**
     * Drops the first index events in one event: removeBeforeIndex(3) on [a, b, c, d] leaves [d].
     * An index of 0 removes nothing. index must not exceed size(), or data.remove(0) throws once
     * the list is empty.
     */
    public synchronized void removeBeforeIndex(int index) {
        updates.beginEvent();
        for (int i = 0; i < index; i++) {
            IEvent removed = data.remove(0);
            // Each removal shifts the remaining elements down to index 0
            updates.elementDeleted(0, removed);
        }
        updates.commitEvent();
    }
}
