package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for Realm's io.realm.RealmResults: the objects a query found. As in Realm, iterating
 * walks the objects found at query time, while get and size read the store as it is now.
 */
public class RealmResults<E> extends ArrayList<E> {

    private final RealmQuery<E> query;

    RealmResults(RealmQuery<E> query, Collection<E> found) {
        super(found);
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.find().get(index);
    }

    @Override
    public int size() {
        return query.find().size();
    }
}
