package com.zentanix;

import android.content.res.AssetManager;
import android.os.Environment;

import eu.kudan.kudan.ARAlphaVideoNode;
import eu.kudan.kudan.ARImageNode;
import eu.kudan.kudan.ARImageTrackable;
import eu.kudan.kudan.ARLightMaterial;
import eu.kudan.kudan.ARMeshNode;
import eu.kudan.kudan.ARModelImporter;
import eu.kudan.kudan.ARModelNode;
import eu.kudan.kudan.ARTexture2D;
import eu.kudan.kudan.ARTextureMaterial;
import eu.kudan.kudan.ARTrackableSet;
import eu.kudan.kudan.ARVideoNode;
import eu.kudan.kudan.ARVideoTexture;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Attaches one CMS entry's video, image or model to the worlds of recognized image trackables.
 * Each overload that takes an ARTrackableSet repeats the work for every trackable in the set.
 */
public class ARTrackable {

	public CMSTrackable _cmsTrackable;
	public ARImageTrackable _arImageTrackable;
	public ARModelNode _arModelNode;
	public boolean _isInitTrackable;
	public String _webUrl;

	public ARTrackable() {
		_isInitTrackable = false;
	}

	/**
	 * Play a video on a trackable with alpha.
	 * 
	 * @param arImageTrackable
	 *            the recognized image trackable.
	 * @param _cmsTrackable
	 *            the trackable image entry
	 */
	public void addAlphaVideoNode(ARImageTrackable arImageTrackable,
			CMSTrackable _cmsTrackable) {
		// make a video texture
		ARVideoTexture videoTexture = new ARVideoTexture();
		// This overload always plays the bundled Video-1.mp4 asset.
		videoTexture.loadFromAsset("Video-1.mp4");

		// Make an alpha video node
		ARAlphaVideoNode alphaVideoNode = new ARAlphaVideoNode(videoTexture);

		// Add the video node to the world
		arImageTrackable.getWorld().addChild(alphaVideoNode);
		// Fits the video to the trackable width. A 1000-wide trackable over a 500-wide video gives
		// a factor of 2.
		float scaleFactor = arImageTrackable.getWidth()
				/ videoTexture.getWidth();
		alphaVideoNode.scaleByUniform(scaleFactor);
	}

	/**
	 * Load alpha video from the augmentation file path.
	 * 
	 * @param imageTrackableSet
	 *            the collection of recognized trackables
	 * @param _cmsTrackable
	 *            the trackable image entry
	 * @param assetManager
	 *            the asset manager of the activity
	 */
	public void addAlphaVideoNode(ARTrackableSet imageTrackableSet,
			CMSTrackable _cmsTrackable, AssetManager assetManager) {
		// iterate through the set of recognized trackables
		for (ARImageTrackable arImageTrackable1 : imageTrackableSet
				.getTrackables()) {
			ARVideoTexture videoTexture = new ARVideoTexture();
			// Every trackable gets its own texture and node, all loaded from the same file path.
			videoTexture.loadFromPath(_cmsTrackable.getAugmentationFilePath());

			// Initialize the video node
			ARAlphaVideoNode alphaVideoNode = new ARAlphaVideoNode(videoTexture);

			arImageTrackable1.getWorld().addChild(alphaVideoNode);

			float scaleFactor = arImageTrackable1.getWidth()
					/ videoTexture.getWidth();
			alphaVideoNode.scaleByUniform(scaleFactor);

			// Set the initial rotations of the node.
			alphaVideoNode.rotateByDegrees(_cmsTrackable
					.getAugmentationRoatationX().intValue(), 1, 0, 0);
			// Rotations are applied X, then Y, then Z. intValue drops the fraction, so 45.9
			// degrees turns by 45.
			alphaVideoNode.rotateByDegrees(_cmsTrackable
					.getAugmentationRoatationY().intValue(), 0, 1, 0);
			alphaVideoNode.rotateByDegrees(_cmsTrackable
					.getAugmentationRoatationZ().intValue(), 0, 0, 1);
		}
	}

	/**
	 * Add image on the top of a trackable.
	 * 
	 * @param arImageTrackable
	 *            the recognized image trackable.
	 * @param _cmsTrackable
	 *            the trackable image entry
	 */
	public void addImageNode(ARImageTrackable arImageTrackable,
			CMSTrackable _cmsTrackable) {
		String imageFileName = null;
		try {
			// A missing "imageFileName" key is only logged and leaves the name null, so no node is
			// added.
			imageFileName = (String) _cmsTrackable.getAugmentationmedia().get(
					"imageFileName");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (imageFileName != null) {
			// Initialize Image node
			ARImageNode imageNode = new ARImageNode(imageFileName);

			// Add the image node to the world
			arImageTrackable.getWorld().addChild(imageNode);

			// Setup the scale of the image node to the width of the trackable
			ARTextureMaterial imageNodeMaterial = imageNode
					.getMaterial();
			// Scale is trackable width / texture width, so the image spans the trackable.
			imageNode.scaleByUniform(arImageTrackable.getWidth()
					/ imageNodeMaterial.getTexture().getWidth());
		}
	}

	/**
	 * Load an image from asset folder on top of a trackable.
	 * 
	 * @param imageTrackableSet
	 *            the collection of recognized trackables
	 * @param _cmsTrackable
	 *            the trackable image entry
	 * @param assetManager
	 *            the asset manager of the activity
	 */
	public void addImageNode(ARTrackableSet imageTrackableSet,
			CMSTrackable _cmsTrackable, AssetManager assetManager) {
		// Go through all the recognized trackables and add an image on top of
		// all of them.
		for (ARImageTrackable arImageTrackable2 : imageTrackableSet
				.getTrackables()) {
			String imageFileName = null;
			try {
				imageFileName = (String) _cmsTrackable.getAugmentationmedia()
						.get("imageFileName");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// A null name ends the whole loop, not just this trackable. Since the name is the same
			// for every trackable, none of them would get an image anyway.
			if (imageFileName == null)
				return;

			// Initialize Image node
			ARImageNode imageNode = new ARImageNode(imageFileName);

			// Add the image node to the world
			arImageTrackable2.getWorld().addChild(imageNode);

			// Setup the scale of the image node to the width of the trackable
			ARTextureMaterial imageNodeMaterial = imageNode
					.getMaterial();
			imageNode.scaleByUniform(arImageTrackable2.getWidth()
					/ imageNodeMaterial.getTexture().getWidth());
		}
	}

	/**
	 * Add a model on a trackable.
	 * 
	 * @param arImageTrackable
	 *            the recognized image trackable.
	 * @param _cmsTrackable
	 *            the trackable image entry
	 */
	public void addModelNode(ARImageTrackable arImageTrackable,
			CMSTrackable _cmsTrackable) {
		try {
			// Unpacks the entry's archive into <root>/Assets/<id> in public external storage, and
			// the model and texture below are read from there. A failed unzip is only logged, and
			// loading goes on.
			ZIP.UnZipFolder(
					_cmsTrackable.getAugmentationFilePath(),
					Environment.getExternalStoragePublicDirectory(
							CMSUtilityFunctions.getRootFolderDirectory()
									+ "/Assets/" + _cmsTrackable.getId())
							.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		JSONObject _jsonObject = _cmsTrackable.getAugmentationmedia();

		if (_jsonObject != null) {
			String modelFileName = null;
			String textureFileName = null;
			try {
				modelFileName = (String) _jsonObject.get("modelFileName");
				// Every "armodel" in the name becomes "jet", so "car.armodel" loads "car.jet".
				modelFileName = modelFileName.replace("armodel", "jet");
				textureFileName = (String) _jsonObject.get("textureFileName");
				// These lookups keep no value but throw if their key is missing. They run after
				// both names are read, so a missing key only logs.
				_jsonObject.get("imageFileName");
				_jsonObject.get("weburl");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (modelFileName == null)
				return;

			// SETUP MODEL
			ARModelImporter modelImporter = new ARModelImporter();
			modelImporter
					.loadFromPath(Environment
							.getExternalStoragePublicDirectory(
									CMSUtilityFunctions.getRootFolderDirectory()
											+ "/Assets/"
											+ _cmsTrackable.getId() + "/"
											+ modelFileName).toString());
			ARModelNode modelNode = modelImporter.getNode();

			// SETUP TEXTURE TO MODEL
			ARTexture2D texture = new ARTexture2D();
			texture.loadFromPath(Environment.getExternalStoragePublicDirectory(
					CMSUtilityFunctions.getRootFolderDirectory() + "/Assets/"
							+ _cmsTrackable.getId() + "/" + textureFileName)
					.toString());
			// One material carrying the texture is shared by every mesh of the model.
			ARLightMaterial material = new ARLightMaterial();
			material.setTexture(texture);
			material.setAmbient(0.8f, 0.8f, 0.8f);
			for (ARMeshNode mesh : modelImporter.getMeshNodes()) {
				mesh.setMaterial(material);
			}

			// APPLY SETTINGS TO MODEL
			modelNode.rotateByDegrees(90f, 1, 0, 0);
			// This overload turns the model a fixed 90 degrees about X instead of using the
			// entry's rotations or scale.
			arImageTrackable.getWorld().addChild(modelNode);
			// _arModelNode keeps the last model added, so it can be reached after this call.
			_arModelNode = modelNode;
		}
	}

	/**
	 * Load the model from asset folder.
	 * 
	 * @param imageTrackableSet
	 *            the collection of recognized trackables
	 * @param _cmsTrackable
	 *            the trackable image entry
	 * @param assetManager
	 *            the asset manager of the activity
	 */
	public void addModelNode(ARTrackableSet imageTrackableSet,
			CMSTrackable _cmsTrackable, AssetManager assetManager) {
		// Go through all the recognized trackables and add a model on top of
		// all of them.
		for (ARImageTrackable arImageTrackable3 : imageTrackableSet
				.getTrackables()) {
			JSONObject _jsonObject = _cmsTrackable.getAugmentationmedia();

			if (_jsonObject != null) {
				String modelFileName = null;
				String textureFileName = null;
				try {
					modelFileName = (String) _jsonObject.get("modelFileName");
					modelFileName = modelFileName.replace("armodel", "jet");
					textureFileName = (String) _jsonObject
							.get("textureFileName");
					_jsonObject.get("imageFileName");
					_jsonObject.get("weburl");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (modelFileName == null || textureFileName == null)
					return;

				// SETUP MODEL
				ARModelImporter modelImporter = new ARModelImporter();
				// Model and texture are read from the app's assets here, not from the unzipped
				// folder.
				modelImporter.loadFromAsset(assetManager, modelFileName);
				ARModelNode modelNode = modelImporter.getNode();

				// SETUP TEXTURE TO MODEL
				ARTexture2D texture = new ARTexture2D();
				texture.loadFromAsset(assetManager, textureFileName);
				ARLightMaterial material = new ARLightMaterial();
				material.setTexture(texture);
				material.setAmbient(0.8f, 0.8f, 0.8f);
				for (ARMeshNode mesh : modelImporter.getMeshNodes()) {
					mesh.setMaterial(material);
				}

				// APPLY SETTINGS TO MODEL
				modelNode.rotateByDegrees(_cmsTrackable
						.getAugmentationRoatationX().intValue(), 1, 0, 0);
				modelNode.rotateByDegrees(_cmsTrackable
						.getAugmentationRoatationY().intValue(), 0, 1, 0);
				modelNode.rotateByDegrees(_cmsTrackable
						.getAugmentationRoatationZ().intValue(), 0, 0, 1);
				// The scale keeps its fraction, so 2.7 stays 2.7 and values below 1 shrink the model.
				modelNode.scaleByUniform(_cmsTrackable.getAugmentationScale()
						.floatValue());
				arImageTrackable3.getWorld().addChild(modelNode);
				// With several trackables, only the last one's model stays in _arModelNode.
				_arModelNode = modelNode;
			} else {
				// A null media object stops the loop for all remaining trackables.
				return;
			}
		}
	}

	/**
	 * Add a video on a trackable.
	 * 
	 * @param arImageTrackable
	 *            the recognized image trackable.
	 * @param _cmsTrackable
	 *            the trackable image entry
	 */
	public void addVideo(ARImageTrackable arImageTrackable,
			CMSTrackable _cmsTrackable) {
		// Make a video texture
		ARVideoTexture videoTexture = new ARVideoTexture();
		videoTexture.loadFromPath(_cmsTrackable.getAugmentationFilePath());

		// Initialize video node
		ARVideoNode videoNode = new ARVideoNode(videoTexture);

		// Only the Z rotation is applied here. The entry's X and Y rotations are not.
		videoNode.rotateByDegrees(_cmsTrackable.getAugmentationRoatationZ()
				.intValue(), 0, 0, 1f);

		float scaleFactor;
		// Only a Z rotation of exactly 90 or 270 uses the video height, because the turned video's height
		// then lies along the trackable width. For example, a 1000-wide trackable over a 500-high
		// video gives 2. Any other angle uses the width.
		if (_cmsTrackable.getAugmentationRoatationZ().intValue() == 90
				|| _cmsTrackable.getAugmentationRoatationZ().intValue() == 270) {
			scaleFactor = arImageTrackable.getWidth()
					/ videoNode.getVideoTexture().getHeight();
		} else {
			scaleFactor = arImageTrackable.getWidth()
					/ videoNode.getVideoTexture().getWidth();
		}
		videoNode.scaleByUniform(scaleFactor);

		// Add the video node to the world
		arImageTrackable.getWorld().addChild(videoNode);
	}

	/**
	 * Play video on trackables from the augmentation file path.
	 * 
	 * @param imageTrackableSet
	 *            the collection of recognized trackables
	 * @param _cmsTrackable
	 *            the trackable image entry
	 * @param assetManager
	 *            the asset manager of the activity
	 */
	public void addVideo(ARTrackableSet imageTrackableSet,
			CMSTrackable _cmsTrackable, AssetManager assetManager) {
		// Go through all the recognized trackables and add a video on top of
		// all of them.
		for (ARImageTrackable arImageTrackable4 : imageTrackableSet
				.getTrackables()) {
			// Make a video texture
			ARVideoTexture videoTexture = new ARVideoTexture();
			videoTexture.loadFromPath(_cmsTrackable.getAugmentationFilePath());

			// Initialize video node
			ARVideoNode videoNode = new ARVideoNode(videoTexture);

			// Rotations run X, then Y, then Z, each about its own axis.
			videoNode.rotateByDegrees(_cmsTrackable
					.getAugmentationRoatationX().intValue(), 1, 0, 0);
			videoNode.rotateByDegrees(_cmsTrackable
					.getAugmentationRoatationY().intValue(), 0, 1, 0);
			videoNode.rotateByDegrees(_cmsTrackable
					.getAugmentationRoatationZ().intValue(), 0, 0, 1);

			float scaleFactor;
			// Height or width is chosen on the Z rotation alone, as in the single-trackable
			// overload.
			if (_cmsTrackable.getAugmentationRoatationZ().intValue() == 90
					|| _cmsTrackable.getAugmentationRoatationZ().intValue() == 270) {
				scaleFactor = arImageTrackable4.getWidth()
						/ videoNode.getVideoTexture().getHeight();
			} else {
				scaleFactor = arImageTrackable4.getWidth()
						/ videoNode.getVideoTexture().getWidth();
			}
			videoNode.scaleByUniform(scaleFactor);

			// Add the video node to the world
			arImageTrackable4.getWorld().addChild(videoNode);
		}
	}
}
