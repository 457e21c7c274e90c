package util.card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A list of SDK configuration entries; a policy keeps its own copy. */
public final class ResourceList<T> {
    private final List<T> items;

    public ResourceList(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    public ResourceList<T> copy() {
        return new ResourceList<>(items);
    }

    public List<T> getItems() {
        return Collections.unmodifiableList(items);
    }
}
