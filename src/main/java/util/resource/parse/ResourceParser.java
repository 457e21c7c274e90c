/*
 * Reads the whole input into memory: the given stream, or else raw resource resId opened through
 * the context. It decodes the bytes as UTF-8 and parses them as a JSON array; each element becomes
 * a ResourceEntry holding its fields as strings in the order keys() yields them. The entries come
 * back together in one ResourceList.
 */
package util.resource.parse;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.card.ProvisionException;
import util.card.ResourceEntry;
import util.card.ResourceList;

/**
 * Reads an SDK configuration list from a raw resource (or the given stream): a JSON array of objects, each one
 * entry with its fields. A resource that cannot be read or parsed fails with ProvisionException 104.
 */
public final class ResourceParser {
    public Object parse(Context context, int resId, InputStream stream) {
        // try-with-resources closes the stream on success and on failure, a caller-supplied stream
        // included.
        try (InputStream in = stream != null ? stream : context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 at end of stream; with a 4096-byte buffer it does not return 0, so
            // the loop ends only at end of stream.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            List<ResourceEntry> entries = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Map<String, String> fields = new LinkedHashMap<>();
                for (Iterator<String> names = object.keys(); names.hasNext(); ) {
                    String name = names.next();
                    fields.put(name, object.getString(name));
                }
                entries.add(new ResourceEntry(fields));
            }
            return new ResourceList<>(entries);
        } catch (IOException | JSONException e) {
            // Read and parse failures both become ProvisionException 104 carrying only the
            // original message; the cause itself is not attached.
            throw new ProvisionException(104, e.getMessage());
        }
    }
}
