/*
 * Maps permission callbacks for LoginActivity by request code: code 5 calls requestSdcardSuccess3
 * on grant, requestSdcardFailed3 on denial and whyNeedSdCard3 for a rationale, and only code 5
 * asks for a rationale; every other code does nothing.
 */
package com.sg.velnoto.activity;

import com.zhy.m.permission.PermissionProxy;

public class LoginActivity$$PermissionProxy implements PermissionProxy<LoginActivity>{
	@Override
	public void grant(LoginActivity source, int requestCode) {
		switch (requestCode) {
		case 5:
			source.requestSdcardSuccess3();
			break;
		}
	}

	@Override
	public void denied(LoginActivity source, int requestCode) {
		switch (requestCode) {
		case 5:
			source.requestSdcardFailed3();
			break;
		}
	}

	@Override
	public void rationale(LoginActivity source, int requestCode) {
		switch (requestCode) {
		case 5:
			source.whyNeedSdCard3();
			break;
		}
	}

	@Override
	public boolean needShowRationale(int requestCode) {
		switch (requestCode) {
		case 5:
		return true;
		}
		return false;
	}
}
