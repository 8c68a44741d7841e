// Stand-in for Minecraft's saved data storage (Java serialization for NBT).
package net.minecraft.world.level.storage;

import java.io.*;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final File folder;
    private final Map<String, SavedData> loaded = new HashMap<>();

    public DimensionDataStorage(File folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) loaded.computeIfAbsent(name, n -> {
            File file = new File(folder, n + ".dat");
            if (!file.exists()) return create.get();
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return load.apply((CompoundTag) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                // An unreadable file throws here, whereas Minecraft logs the error and creates
                // fresh data instead.
                throw new IllegalStateException(e);
            }
        });
    }

    public void save() throws IOException {
        folder.mkdirs();
        for (String name : loaded.keySet()) {
            SavedData data = loaded.get(name);
            if (!data.dirty) continue;
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(folder, name + ".dat")))) {
                out.writeObject(data.m_7176_(new CompoundTag()));
            }
            data.dirty = false;
        }
    }
}
