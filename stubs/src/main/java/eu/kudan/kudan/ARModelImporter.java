/* Stand-in for the Kudan AR library (not served on Maven Central): only the members this app calls. */
package eu.kudan.kudan;

import android.content.res.AssetManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Imports a 3D model file into a model node and its meshes. The model file format is not decoded in
 * this build: each load gives a fresh model node without meshes.
 */
public class ARModelImporter {

    private ARModelNode node;
    private final List<ARMeshNode> meshNodes = new ArrayList<>();

    public void loadFromAsset(AssetManager assets, String name) {
        load();
    }

    public void loadFromPath(String path) {
        load();
    }

    public ARModelNode getNode() {
        return node;
    }

    public List<ARMeshNode> getMeshNodes() {
        return meshNodes;
    }

    private void load() {
        node = new ARModelNode();
        meshNodes.clear();
    }
}
