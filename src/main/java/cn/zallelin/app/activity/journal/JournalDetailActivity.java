/*
 * Shows one journal as a horizontally paged reader: a guide page followed by one page per content
 * item, with optional background music, a timed loading overlay and a share dialog. onCreate
 * starts the loading timer and calls getInfos, which keeps requesting numbered pages while each
 * returns at least ten items. Only after the last page arrives does updateAdapter build the
 * fragments, once. onPageSelected tells the page just left that the user moved away. The public
 * getters hand out parsed and raw content by index, and broadcasts, the music button, the keyboard
 * and orientation changes switch the music and the surrounding chrome.
 */
package cn.zallelin.app.activity.journal;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zallelin.app.R;
import cn.zallelin.app.adapter.ViewPagerAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.CommonType;
import cn.zallelin.app.common.api.JournalType;
import cn.zallelin.app.common.api.callback.BaseCallBack;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.base.VideoBaseFragment;
import cn.zallelin.app.common.bean.ShareBean;
import cn.zallelin.app.common.bean.journal.JournalContentInfo;
import cn.zallelin.app.common.bean.journal.JournalDetailBean;
import cn.zallelin.app.common.utils.LogUtil;
import cn.zallelin.app.common.utils.NetworkUtil;
import cn.zallelin.app.common.utils.ScreenUtil;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.view.CustomScrollViewPager;
import cn.zallelin.app.common.view.QMUIEmptyView;
import cn.zallelin.app.common.view.QMUIProgressBar;
import cn.zallelin.app.common.view.SoftKeyboardUtil;
import cn.zallelin.app.common.view.dialog.SharePosterDialog;
import cn.zallelin.app.fragment.Journal.JournalArticleFragment;
import cn.zallelin.app.fragment.Journal.JournalAudioFragment;
import cn.zallelin.app.fragment.Journal.JournalBorderlessFragment;
import cn.zallelin.app.fragment.Journal.JournalFourSquaresFragment;
import cn.zallelin.app.fragment.Journal.JournalFullScreenVideoFragment;
import cn.zallelin.app.fragment.Journal.JournalGuideFragment;
import cn.zallelin.app.fragment.Journal.JournalLiveFragment;
import cn.zallelin.app.fragment.Journal.JournalPicFragment;
import cn.zallelin.app.fragment.Journal.JournalTalkFragment;
import cn.zallelin.app.fragment.Journal.JournalVideoFragment;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the ViewPager's page listener in updateAdapter and as the keyboard listener
 * in onCreate.
 */
public class JournalDetailActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, SoftKeyboardUtil.OnSoftKeyboardChangeListener {
	/**
	 * The extra stored under this key is the whole serialized JournalDetailBean, not just an id.
	 */
	public static final String KEY_PARAM_ID = "JournalDetailActivity_key_id";
	@BindView(R.id.viewPager)
	CustomScrollViewPager viewPager;
	@BindView(R.id.titleLayout)
	LinearLayout titleLayout;
	@BindView(R.id.iconLayout)
	FrameLayout iconLayout;
	@BindView(R.id.bgMusicBtn)
	public ImageView bgMusicBtn;
	@BindView(R.id.pageNumTv)
	TextView pageNumTv;
	@BindView(R.id.loadProgressLayout)
	RelativeLayout loadProgressLayout;
	@BindView(R.id.progressBar)
	QMUIProgressBar progressBar;
	@BindView(R.id.qmui_empty_view)
	QMUIEmptyView mEmptyView;
	@BindView(R.id.loadProgressLayoutTopBar)
	QMUITopBarLayout loadProgressLayoutTopBar;

	/**
	 * Stays null until updateAdapter first runs, and onPageSelected and onBackPressed read pages
	 * through it.
	 */
	private ViewPagerAdapter adapter;
	/**
	 * Comes from the launching intent and supplies the request id, the music source and the share
	 * fields.
	 */
	public JournalDetailBean mJournalDetailBean;
	/**
	 * Holds the parse of the most recently received page, so its info and config come from the
	 * last page loaded.
	 */
	public JournalContentInfo mJournalContentInfo;
	private Animation rotateAnimation;
	/**
	 * Null until the loading overlay finishes and a music source exists, and nulled again by
	 * audioReleaseSource.
	 */
	private MediaPlayer mMediaPlayer;

	/**
	 * Raw JSON content items of every page, appended in arrival order.
	 */
	private JSONArray mContentArray;
	/**
	 * Response of the most recently received page.
	 */
	private BaseBean mBaseBean;
	private Gson gson;
	/**
	 * Built on the first share request and reused after that.
	 */
	private SharePosterDialog mSharePosterDialog;
	private SoftKeyboardUtil mSoftKeyboardUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_journal_detail);
		// An exception at any step skips every later setup step, such as the fetch and the
		// receiver registration.
		try {
			// Binding must come first because initView and the handler touch the bound views.
			ButterKnife.bind(this);
			gson = new Gson();
			// Read before getInfos, which needs its id.
			mJournalDetailBean = (JournalDetailBean) getIntent().getSerializableExtra(KEY_PARAM_ID);
			// First tick of the loading timer handled by handler.
			handler.sendEmptyMessageDelayed(200, 100);
			mSoftKeyboardUtil = new SoftKeyboardUtil(this);
			mSoftKeyboardUtil.observeSoftKeyboard(this, this);
			initView();
			getInfos();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("zallelin.journal.detail.audio.pause");
			intentFilter.addAction("zallelin.journal.detail..audio.resume");
			// Unregistered again in onDestroy.
			registerReceiver(audioBroadcastReceiver, intentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		// The top bar's share action does nothing but show a toast while the network is
		// unavailable.
		initTitle(getString(R.string.top_bar_title), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!NetworkUtil.isAvailable(JournalDetailActivity.this)) {
					ToastUtil.showToast(JournalDetailActivity.this, R.string.net_error);
					return;
				}
				showShareDialog();
			}
		});
		initProgressBarTopBar();
		// The linear interpolator gives the music icon a constant spin speed with no easing at
		// each turn.
		rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin);
		mEmptyView.hide();
		// Ticks of 100 every 100 ms reach 3000 after 30 steps, about three seconds.
		progressBar.setMaxValue(3000);
		// Returning an empty string keeps any value label off the bar.
		progressBar.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
			@Override
			public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
				return "";
			}
		});
	}

	// Fake loading progress: advances every 100 ms, then hides the loading layout and starts the background music
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 200 is the only one sent, first from onCreate and then by this handler to
			// itself.
			if (msg.what == 200) {
				// Reaching the maximum stops the rescheduling, and music starts only once the
				// overlay is hidden, whether or not all content pages have arrived.
				if (progressBar.getProgress() >= 3000) {
					loadProgressLayout.setVisibility(View.GONE);
					initAudioPlayer();
					return;
				}
				// Example: at 2900 this sets 3000, and the next tick takes the branch above.
				progressBar.setProgress(progressBar.getProgress() + 100);
				handler.sendEmptyMessageDelayed(200, 100);
			}
		}

	};

	private void initProgressBarTopBar() {
		// The overlay's top bar is fully transparent and only carries a back button that closes
		// the activity.
		loadProgressLayoutTopBar.setBackgroundAlpha(0);
		QMUIAlphaImageButton backButton = loadProgressLayoutTopBar.addLeftImageButton(R.mipmap.icon_back_top,
				R.id.title_left_icon2);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
		lp.width = getResources().getDimensionPixelSize(R.dimen.title_icon_size);
		lp.height = getResources().getDimensionPixelSize(R.dimen.title_icon_size);
		lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.title_left_icon_margin_size);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		backButton.setLayoutParams(lp);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Index 0 is the guide page.
	 */
	public int curPage() {
		return viewPager.getCurrentItem();
	}

	/**
	 * Index 0 is the guide fragment, followed by one fragment per content item whose type is
	 * recognised.
	 */
	private List<Fragment> fragmentList = new ArrayList<>();
	private List<JournalContentInfo> infoList = new ArrayList<>();
	/**
	 * Starts at 0, the guide page, and is updated after each selection.
	 */
	private int oldPagePosition;

	/**
	 * Builds the page list only on the first call, and later calls just notify the existing
	 * adapter.
	 */
	private void updateAdapter() {
		if (adapter == null) {
			try {
				// Added first so the guide sits at ViewPager position 0.
				fragmentList.add(JournalGuideFragment.newInstance(mJournalDetailBean));
				for (int i = 0; i < infoList.size(); i++) {
					JournalContentInfo info = infoList.get(i);
					Fragment fragment = null;
					// An item whose type matches none of these branches adds no page.
					if (JournalType.PIC_FULL_SCREEN.getIndex() == info.type
							|| JournalType.PIC_SCROLL_VERTICAL.getIndex() == info.type
							|| JournalType.PIC_SCROLL_HORIZONTAL.getIndex() == info.type
							|| JournalType.PIC_SCROLL_VERTICAL2.getIndex() == info.type) {
						// Each content fragment receives i, its index into infoList and into
						// mContentArray.
						fragment = JournalPicFragment.newInstance(i, info.type);
					} else if (JournalType.VIDEO_FULL_SCREEN.getIndex() == info.type) {
						fragment = JournalFullScreenVideoFragment.newInstance(info, i);
					} else if (JournalType.LEAVE_AUDIO.getIndex() == info.type) {
						fragment = JournalAudioFragment.newInstance(i);
					} else if (JournalType.ARTICLE_FOUCS.getIndex() == info.type
							|| JournalType.ARTICLE_DETAIL.getIndex() == info.type) {
						fragment = JournalArticleFragment.newInstance(i, info.type);
					} else if (JournalType.LEAVE_VIDEO.getIndex() == info.type
							|| JournalType.VIDEO_DETAIL.getIndex() == info.type) {
						fragment = JournalVideoFragment.newInstance(i, info.type);
					} else if (JournalType.LIVE_DETAIL.getIndex() == info.type) {
						fragment = JournalLiveFragment.newInstance(i);
					} else if (JournalType.PIC_BORDERLESS.getIndex() == info.type) {
						fragment = JournalBorderlessFragment.newInstance(i);
					} else if (JournalType.PIC_FOUR_SQUARES.getIndex() == info.type) {
						fragment = JournalFourSquaresFragment.newInstance(i);
					} else if (JournalType.DIALOGUE_DETAIL.getIndex() == info.type) {
						fragment = JournalTalkFragment.newInstance(i);
					}
					if (fragment != null) {
						fragmentList.add(fragment);
					}
				}
				// Wraps the fragment list without copying it here, so later additions to
				// fragmentList are what notifyDataSetChanged reports.
				adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
				viewPager.addOnPageChangeListener(JournalDetailActivity.this);
				viewPager.setAdapter(adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * One-based number of the page to request next, raised after each full page.
	 */
	private int curPage = 1;

	/**
	 * Requests page curPage, parses it, appends its items and either chains to the next page or
	 * builds the adapter.
	 */
	private void getInfos() {
		mEmptyView.hide();
		Api.getInstance().xiaokanReadDetailInfo(this, mJournalDetailBean.id, curPage, new BaseCallBack() {

			@Override
			public void onSuccess(Response<String> response, BaseBean data) {
				mBaseBean = data;
				mEmptyView.hide();
				try {
					// Direct parse first, and the cleaned fallback below runs only if Gson rejects
					// the response.
					mJournalContentInfo = gson.fromJson(data.getData(), JournalContentInfo.class);
				} catch (Exception e) {
					try {
						// Drop "palaces"/"talk" entries that are not arrays so Gson can parse the rest
						JSONObject jsonObject = new JSONObject(data.getData());
						JSONArray jsonArray = jsonObject.optJSONArray("content");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = jsonArray.optJSONObject(i);
							try {
								// getJSONArray throws when the key is missing or not an array, and
								// removing an absent key changes nothing.
								obj.getJSONArray("palaces");
							} catch (JSONException e2) {
								obj.remove("palaces");
							}
							try {
								obj.getJSONArray("talk");
							} catch (JSONException e2) {
								obj.remove("talk");
							}
						}
						mJournalContentInfo = gson.fromJson(jsonObject.toString(), JournalContentInfo.class);
					} catch (Exception e1) {
						e1.printStackTrace();
						// A later page that cannot be read ends the paging with what has been gathered.
						if (curPage > 1) {
							updateAdapter();
							return;
						}
					}
				}
				// An empty page adds nothing and goes straight to building the adapter from
				// earlier pages.
				if (mJournalContentInfo.content != null && mJournalContentInfo.content.size() > 0) {
					titleTv.setText(mJournalContentInfo.info.name);
					// The share button shows only when share_yes is the string "1".
					mTopBarRightView.setVisibility("1".equals(mJournalContentInfo.info.share_yes) ? View.VISIBLE
							: View.GONE);
					infoList.addAll(mJournalContentInfo.content);
					try {
						JSONObject jsonObject = new JSONObject(data.getData());
						// mContentArray collects the raw JSON of every page in arrival order,
						// alongside infoList. getPageData(i) and getPageContentInfo(i) therefore
						// describe the same content item.
						if (mContentArray == null) {
							// The first page seeds the array, and later pages are appended item by
							// item.
							mContentArray = jsonObject.optJSONArray("content");
						} else {
							JSONArray jsonArray = jsonObject.optJSONArray("content");
							for (int i = 0; i < jsonArray.length(); i++) {
								mContentArray.put(jsonArray.get(i));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Runs with the first item of all loaded content after every page.
					showTitle(infoList.get(0));
					// A full page means more content may follow: load the next page before building the adapter
					if (mJournalContentInfo.content.size() >= 10) {
						curPage++;
						getInfos();
						return;
					}
				}
				// Reached after a short or empty page, or a first page that fell through the parse
				// fallback.
				updateAdapter();
			}

			// Nothing to clean up after a request, since no loading view is tied to it.
			@Override
			public void onFinish() {
			}

			@Override
			public void onNotNetwork(String msg) {
				// Retrying calls getInfos with the same curPage, so a failure on page 3 retries
				// page 3 and keeps the items already loaded.
				mEmptyView.show(R.drawable.icon_kongyemian, getString(R.string.net_error));
				mEmptyView.setButton(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getInfos();
					}
				});
			}

			@Override
			public void onFail(Response<String> response, String errorMsg) {
				mEmptyView.show(R.drawable.icon_kongyemian, getString(R.string.load_fail_try_again));
				mEmptyView.setButton(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getInfos();
					}
				});
			}
		});
	}

	/**
	 * Lets other components pause or resume the background music by broadcast.
	 */
	private BroadcastReceiver audioBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();
				if (action.equals("zallelin.journal.detail.audio.pause")) {
					audioPausePlay();
				} else if (action.equals("zallelin.journal.detail..audio.resume")) {
					audioStartPlay();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * ButterKnife wires this handler to the music button's clicks.
	 */
	@OnClick({ R.id.bgMusicBtn })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.bgMusicBtn:
			updateAudioPlayerStatus();
			break;
		}
	}

	/**
	 * The music button is hidden only when its tag holds a non-empty string, while the page number
	 * is always hidden.
	 */
	public void hideMusicAndPageIcon() {
		if (!TextUtils.isEmpty((String) bgMusicBtn.getTag())) {
			bgMusicBtn.setVisibility(View.INVISIBLE);
		}
		pageNumTv.setVisibility(View.INVISIBLE);
	}

	public void showMusicAndPageIcon() {
		if (!TextUtils.isEmpty((String) bgMusicBtn.getTag())) {
			bgMusicBtn.setVisibility(View.VISIBLE);
		}
		pageNumTv.setVisibility(View.VISIBLE);
	}

	/**
	 * Without a music source only the icon is refreshed, which shows the paused state.
	 */
	private void updateAudioPlayerStatus() {
		if (TextUtils.isEmpty(mJournalDetailBean.bgmusic)) {
			updateBgMusicIcon();
			return;
		}
		if (audioIsPlaying()) {
			audioPausePlay();
		} else {
			audioStartPlay();
		}
		updateBgMusicIcon();
	}

	/**
	 * Reads the player state at call time: a spinning play icon while playing, a still pause icon
	 * otherwise.
	 */
	private void updateBgMusicIcon() {
		if (audioIsPlaying()) {
			bgMusicBtn.setBackgroundResource(R.drawable.icon_yinyuebofang);
			bgMusicBtn.startAnimation(rotateAnimation);
		} else {
			bgMusicBtn.setBackgroundResource(R.drawable.icon_yinyuezanting);
			bgMusicBtn.clearAnimation();
		}
	}

	/**
	 * Called once from the loading timer, and isFinishing covers the activity closing during those
	 * three seconds.
	 */
	private void initAudioPlayer() {
		try {
			if (isFinishing()) {
				return;
			}
			if (TextUtils.isEmpty(mJournalDetailBean.bgmusic)) {
				bgMusicBtn.setVisibility(View.INVISIBLE);
				return;
			}
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// Requests permanent music focus with no listener, so focus changes are not reported
			// back here.
			audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			if (mMediaPlayer == null) {
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				// Looping is off, and the completion listener below restarts the track with reset,
				// setDataSource and prepareAsync, after which onPrepared starts it again.
				mMediaPlayer.setLooping(false);
				// Restart playback manually once the track completes
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mediaPlayer) {
						try {
							mMediaPlayer.reset();
							mMediaPlayer.setDataSource(mJournalDetailBean.bgmusic);
							mMediaPlayer.prepareAsync();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						// Returning true marks the error as handled, so MediaPlayer does not go on
						// to call the completion listener.
						LogUtil.e("MediaPlayer", "____onError " + what + "  " + extra);
						return true;
					}
				});
				mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mediaPlayer) {
						try {
							LogUtil.d("MediaPlayer", "____onPrepared");
							// Runs after every preparation, including each restart from
							// completion, and refreshes the icon.
							mMediaPlayer.start();
							updateBgMusicIcon();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				// Reset puts the player in the idle state that setDataSource requires.
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(mJournalDetailBean.bgmusic);
				mMediaPlayer.prepareAsync();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean audioIsPlaying() {
		if (mMediaPlayer != null) {
			return mMediaPlayer.isPlaying();
		}
		return false;
	}

	/**
	 * Resumes a paused player, and any other case re-prepares from the source, with onPrepared
	 * starting playback.
	 */
	public void audioStartPlay() {
		if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
			mMediaPlayer.start();
			updateBgMusicIcon();
		} else {
			try {
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(mJournalDetailBean.bgmusic);
				mMediaPlayer.prepareAsync();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Has no effect unless music is actually playing.
	 */
	public void audioPausePlay() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			updateBgMusicIcon();
		}
	}

	/**
	 * stop can throw IllegalStateException in states such as idle, and catching it lets release
	 * still run.
	 */
	public void audioReleaseSource() {
		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
			updateBgMusicIcon();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Music is paused whenever the activity loses the foreground.
			audioPausePlay();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mSharePosterDialog != null) {
			// The share dialog is dismissed with the activity, and the same instance is reused
			// next time.
			mSharePosterDialog.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Releases the player before giving focus back, then drops the keyboard listener and
			// the receiver.
			audioReleaseSource();
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			audioManager.abandonAudioFocus(null);
			mSoftKeyboardUtil.removeGlobalOnLayoutListener(JournalDetailActivity.this);
			if (audioBroadcastReceiver != null) {
				unregisterReceiver(audioBroadcastReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showShareDialog() {
		try {
			if (mSharePosterDialog == null) {
				// Share data is captured only when the dialog is first built, and config comes
				// from the most recently parsed page.
				SharePosterDialog dialog = new SharePosterDialog(this, CommonType.XIAOKAN.getIndex(), mJournalDetailBean.id);
				ShareBean shareBean = new ShareBean();
				shareBean.setTitle(mJournalDetailBean.share_title);
				shareBean.setDesc(mJournalDetailBean.share_content);
				shareBean.setImageUrl(mJournalDetailBean.share_pic);
				shareBean.setShareContent(mJournalContentInfo.config.getShare_content());
				shareBean.setAndroidLink(mJournalContentInfo.config.getAndroid_link());
				dialog.setShareData(shareBean);
				mSharePosterDialog = dialog;
			}
			mSharePosterDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		try {
			// Position 0 is the guide and shows no page number, while position 3 shows "P3" and
			// the title of infoList entry 2.
			if (position == 0) {
				pageNumTv.setVisibility(View.INVISIBLE);
			} else {
				pageNumTv.setVisibility(View.VISIBLE);
				pageNumTv.setText("P" + position);
				showTitle(infoList.get(position - 1));
			}
			// Notify the previously shown page that it has been left
			Fragment fragment = adapter.getItem(oldPagePosition);
			if (fragment instanceof JournalVideoFragment) {
				((JournalVideoFragment) fragment).noticePageChange(oldPagePosition);
			} else if (fragment instanceof JournalLiveFragment) {
				((JournalLiveFragment) fragment).noticePageChange(oldPagePosition);
			} else if (fragment instanceof JournalAudioFragment) {
				((JournalAudioFragment) fragment).noticePageChange(oldPagePosition);
			} else if (fragment instanceof JournalArticleFragment) {
				((JournalArticleFragment) fragment).noticePageChange(oldPagePosition);
			} else if (fragment instanceof JournalFullScreenVideoFragment) {
				((JournalFullScreenVideoFragment) fragment).noticePageChange(oldPagePosition);
			} else if (fragment instanceof JournalPicFragment) {
				((JournalPicFragment) fragment).noticePageChange(oldPagePosition);
			} else if (fragment instanceof JournalBorderlessFragment) {
				((JournalBorderlessFragment) fragment).noticePageChange(oldPagePosition);
			} else if (fragment instanceof JournalFourSquaresFragment) {
				((JournalFourSquaresFragment) fragment).noticePageChange(oldPagePosition);
			} else if (fragment instanceof JournalTalkFragment) {
				((JournalTalkFragment) fragment).noticePageChange(oldPagePosition);
			}
			// Must follow the notification so that the next change notifies this page.
			oldPagePosition = position;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for an index outside the collected items.
	 */
	public JSONObject getPageData(int position) {
		return mContentArray.optJSONObject(position);
	}
	
	/**
	 * Throws IndexOutOfBoundsException for an index outside infoList.
	 */
	public JournalContentInfo getPageContentInfo(int position) {
		return infoList.get(position);
	}
	/**
	 * Returns the most recently received response whatever position is given.
	 */
	public BaseBean getPageBaseBean(int position) {
		return mBaseBean;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	private void showTitle(JournalContentInfo infoBean) {
	}

	@Override
	public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
		// While the keyboard is up the music and page-number icons are hidden.
		if (visible) {
			hideMusicAndPageIcon();
		} else {
			showMusicAndPageIcon();
		}
	}

	/**
	 * Restores paging, the title and icon bars, the virtual keys and a light status bar, and fades
	 * the top bar in over 300 ms.
	 */
	public void onPortraitChanged()
	{
		viewPager.setScrollable(true);
		titleLayout.setVisibility(View.VISIBLE);
		iconLayout.setVisibility(View.VISIBLE);
		ScreenUtil.showVirtualKey(this);
		QMUIStatusBarHelper.setStatusBarLightMode(this);
		QMUIViewHelper.fadeIn(mTopBar, 300, null, false);
	}

	/**
	 * Locks paging and hides the chrome and virtual keys for a full landscape view.
	 */
	public void onLandscapeChanged()
	{
		viewPager.setScrollable(false);
		titleLayout.setVisibility(View.GONE);
		iconLayout.setVisibility(View.GONE);
		ScreenUtil.hideVirtualKey(this);
		QMUIViewHelper.fadeOut(mTopBar, 300, null, false);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Every orientation other than portrait is handled as landscape.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			onPortraitChanged();
		} else {
			onLandscapeChanged();
		}
	}

	@Override
	public void onBackPressed() {
		// A video page on screen gets the back press first, and an exception, such as no adapter
		// yet, falls through to the normal back action.
		try {
			int curPage = curPage();
			Fragment fragment = adapter.getItem(curPage);
			if (fragment instanceof VideoBaseFragment) {
				((VideoBaseFragment) fragment).onBackPressed();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onBackPressed();
	}
}
