/*
 * Host card emulation service that answers a reader's APDU commands by stepping through a card
 * state machine, then reports progress and outcome to the app through local broadcasts. An
 * activity first primes it with a scanAction broadcast carrying a POS key and a card. Before that,
 * and once the state is final, commands get no answer. The current CardState runs each command and
 * yields the response bytes, an updated card and the next state. When a step succeeds and the
 * executed state asks for a card update, a background thread adjusts today's stored transactions
 * and saves the encrypted card. NfcEventReceiver turns the result and stop broadcasts into
 * callbacks.
 */
package com.ixdebex.mobiletr.service;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.cardemulation.HostApduService;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;

import app.AppDatabase;
import mobile.core.app.common.DebugLog;
import mobile.core.app.secure.ContextUtils;
import o.CryptoHelper;
import o.SignedPayload;

import com.ixdebex.mobiletr.R;
import com.ixdebex.model.nfc.CardState;
import com.ixdebex.model.nfc.Cipher;
import com.ixdebex.model.nfc.ResultState;
import com.ixdebex.model.session.balance.Transaction;
import com.ixdebex.model.session.card.Card;
import com.ixdebex.model.session.card.Cardlet;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class NfcService extends HostApduService {

	/**
	 * Action names are prefixed with the class name so they stay distinct from other in-process
	 * broadcasts.
	 */
	public static final String scanAction = NfcService.class.getName() + ".ACTION_SCAN";
	public static final String resultAction = NfcService.class.getName() + ".ACTION_RESULT";
	public static final String stopAction = NfcService.class.getName() + ".ACTION_STOP";
	public static final String logAction = NfcService.class.getName() + ".ACTION_LOG";

	/**
	 * Session state, set together by scanReceiver and cleared in onDestroy; processCommandApdu
	 * replaces cardState and card after every command it runs.
	 */
	private CardState cardState;
	private Cipher cipher;
	private Card card;

	/**
	 * Set after an UPDATE BINARY response and cleared after a PUT DATA response; sent with the
	 * result when the reader deactivates.
	 */
	private boolean keepAttention;

	private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Bundle extras = intent.getExtras();
			if (scanAction.equals(action) && extras != null) {
				// Build the cipher from the POS key
				String posKey = extras.getString("ARG_POS_KEY", "");
				// A missing or null key falls back to an empty string, so a cipher is always
				// built.
				cipher = new Cipher(posKey != null ? posKey : "");

				// Initialize the initial state
				String applicationId = getString(R.string.nfc_aid);
				// Each scan restarts the state machine from the default state for the AID declared
				// in resources.
				cardState = CardState.defaultState(applicationId);

				// Recover the card to pay with
				card = (Card) extras.getSerializable("ARG_CARD");
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();

		// Manage the events coming from the activity
		IntentFilter filter = new IntentFilter(scanAction);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach the
		// receiver; onDestroy unregisters it.
		LocalBroadcastManager.getInstance(this).registerReceiver(scanReceiver, filter);
	}

	@Override
	public void onDeactivated(int reason) {
		// Report the outcome when the reader deactivates
		sendResult(cardState != null && cardState.isFinal() && cardState.isSuccess(), keepAttention);
	}

	@Override
	public void onDestroy() {
		// Stop receiving intent from the activity
		LocalBroadcastManager.getInstance(this).unregisterReceiver(scanReceiver);

		// Reset fields
		card = null;
		cardState = null;
		cipher = null;

		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Notify listeners that the service stops
		Intent stopIntent = new Intent(stopAction);
		LocalBroadcastManager.getInstance(this).sendBroadcast(stopIntent);
		return super.onUnbind(intent);
	}

	@Override
	public byte[] processCommandApdu(byte[] request, Bundle extras) {
		// Check that the properties have been set, or do nothing
		if (cipher != null && cardState != null && card != null && !cardState.isFinal()) {
			// Retrieving the command name from the current state
			String commandName = cardState.getCommandName();
			// The command name is read before execute because cardState is replaced further down;
			// it labels the logs and drives the keepAttention switch.
			logApdu("NFC " + commandName + " request", request);

			// Processing the request bytes using the current state
			ResultState result = cardState.execute(request, cipher, card);
			// May be null, in which case nothing is returned for this command even though the card
			// and state still advance.
			byte[] response = result.getResponse();


			// Set the new card
			card = result.getCard();


			// Whether the card must be updated after this command
			final boolean updateCard = cardState.isCardUpdate();


			// Progress is read from the state that just ran, before cardState moves on.
			Intent intentLoop = new Intent("ACTION_UPDATE_COMMAND");
			intentLoop.putExtra("ARG_PERCENTAGE", cardState.getPercentage());
			LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentLoop);



			// Process to the next state
			cardState = result.getNextState();
			// success and the final check below come from the next state, while updateCard came
			// from the state that just executed.
			final boolean success = cardState.isSuccess();

			// Captured copy for the thread, since later commands may replace the card field.
			final Card cardToUpdate = card;

			if (success && updateCard) {
				// Database and file work runs off the main thread that delivers APDUs, so the
				// response is returned without waiting for it.
				new Thread() {
					@Override
					public void run() {

						Cardlet cardlet = cardToUpdate.getCardlet();
						// Only for operation type "1": clearBlocchiBuoniSpesi is called and
						// today's transactions at the latest hour are rewritten in the database.
						if ("1".equals(cardlet.getTipoOperazione())) {

							cardlet.clearBlocchiBuoniSpesi();

							String currentUserEmail = ContextUtils.getCardId(NfcService.this);
							AppDatabase dataSource = AppDatabase.getInstance(NfcService.this);

							// Transactions are looked up by the value from ContextUtils.getCardId
							// and the cardlet's card id.
							List<Transaction> transactions = dataSource.getTransactions(currentUserEmail, cardlet.getIdCarta());
							List<Transaction> transactionsToday = filterTodayTransactions(transactions);

							// With no transactions today this yields "00:00", so only entries at
							// that hour would match.
							String lastHourSpent = findLatestHour(transactionsToday);

							// Every transaction sharing the latest hour is updated, so several
							// entries in the same minute are all rewritten.
							for (Transaction tr : transactionsToday) {
								if (tr.getHour().equals(lastHourSpent)) {
									dataSource.updateTransaction(currentUserEmail, tr);
								}
							}

						}
						logStatus("NFC card update", "started");
						byte[] cardData = cardToUpdate.getBytes();
						// The serialized card is encrypted and stored; a null payload counts as
						// failure and nothing is stored.
						SignedPayload file = CryptoHelper.getInstance(NfcService.this).encrypt(cardData);
						boolean updated = file != null && ContextUtils.storeCard(NfcService.this, file);
						logStatus("NFC card update", updated ? "success" : "failure");
					}
				}.start();
			}

			// Report the result once the final state is reached
			if (this.cardState.isFinal()) {
				// Reports with keepAttention false; onDeactivated later sends its own result using
				// the keepAttention field.
				sendResult(success, false);
			}

			// Check for a valid response to send
			if (response != null) {
				logApdu("NFC " + commandName + " response", response);

				// Keep attention after an update, release it after a put data
				if (commandName.equals("UPDATE BINARY")) {
					keepAttention = true;
				} else if (commandName.equals("PUT DATA")) {
					keepAttention = false;
				}
				return response;
			}
		}

		// Nothing to answer without a complete state
		return null;
	}


	/**
	 * Keeps the transactions whose date and hour fall on the current day in the device's time
	 * zone; entries that fail to parse are logged and dropped.
	 */
	private List<Transaction> filterTodayTransactions(List<Transaction> rawList) {
		List<Transaction> transactionsToday = new ArrayList<Transaction>();

		// Date and hour are joined to match this pattern; Locale.US keeps parsing independent of
		// the device language.
		DateFormat f = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);

		for (Transaction tr : rawList) {
			String date = tr.getDate() + " " + tr.getHour();
			try {
				Date dateToCheck = f.parse(date);
				if (DateUtils.isToday(dateToCheck.getTime())) {
					transactionsToday.add(tr);
				}
			} catch (ParseException e) {
				DebugLog.log("Error parsing date.", e);
			}
		}
		return transactionsToday;
	}


	private void logStatus(String key, String value) {
		// No-op
	}

	private void logApdu(String name, byte[] command) {
		// No-op
	}

	/**
	 * Sends resultAction with success and keepAttention extras, which NfcEventReceiver reads back
	 * with false as the default.
	 */
	private void sendResult(boolean success, boolean keepAttention) {
		Intent updateIntent = new Intent(resultAction);
		updateIntent.putExtra("ARG_SUCCESS", success);
		updateIntent.putExtra("ARG_KEEP_ATTENTION", keepAttention);
		LocalBroadcastManager.getInstance(this).sendBroadcast(updateIntent);
	}

	/**
	 * Finds the latest zero-padded HH:mm hour by string comparison, which follows time order; for
	 * 09:15, 13:40 and 13:05 it returns 13:40, and for an empty list it returns 00:00.
	 */
	private String findLatestHour(List<Transaction> list) {
		String ourTime = "00:00";
		for (Transaction transaction : list) {
			if (transaction.getHour().compareTo(ourTime) > 0) {
				ourTime = transaction.getHour();
			}
		}
		return ourTime;
	}

	/**
	 * This receiver is used to manage events coming from the {@link NfcService}.
	 */
	public static abstract class NfcEventReceiver extends BroadcastReceiver {

		/**
		 * Matches the result and stop actions sent by the service.
		 */
		public static IntentFilter createEventFilter() {
			IntentFilter filter = new IntentFilter();
			filter.addAction(NfcService.resultAction);
			filter.addAction(NfcService.stopAction);
			return filter;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (NfcService.resultAction.equals(action)) {
				onResult(intent.getBooleanExtra("ARG_SUCCESS", false),
						intent.getBooleanExtra("ARG_KEEP_ATTENTION", false));
			} else if (NfcService.stopAction.equals(action)) {
				onStop();
			} else if (NfcService.logAction.equals(action)) {
				onLog(intent.getStringExtra("ARG_STRING"));
			}
		}

		protected abstract void onResult(boolean success, boolean keepAttention);

		protected abstract void onStop();

		protected abstract void onLog(String message);
	}

}
