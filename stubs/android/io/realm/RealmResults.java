package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/** Stand-in for Realm's io.realm.RealmResults: the objects a query found. */
public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> found) {
        super(found);
    }
}
