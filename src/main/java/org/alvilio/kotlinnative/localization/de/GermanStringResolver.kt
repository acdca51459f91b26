/*
 * Resolves German display text from fixed string keys by overriding the resolver's get with a
 * single when expression that maps each key to a literal. The returned text is static and may
 * contain positional markers such as $0 and $1, which get returns unfilled, so whatever calls get
 * must substitute them. Some values also carry Markdown or HTML markup, or date and time patterns,
 * which get returns as raw text. A key with no branch here makes get throw instead of falling back
 * to any other text.
 */
package org.alvilio.kotlinnative.localization.de

import org.alvilio.kotlinnative.localization.AbstractStringResolver

/**
 * German string resolver class
 */
class GermanStringResolver : AbstractStringResolver() {

	// Suppressed since this function is supposed to be one big when.
	@Suppress("LongMethod")
	override fun get(key: String): String {
		// The key is compared by exact, case-sensitive string equality against each branch from
		// top to bottom, and the first match supplies the return value, so if the same key were
		// ever listed twice only the upper entry would be used. Several keys deliberately map to
		// identical text, for example the three inactive user, project and group errors. Written
		// as \$0 or as $0, a marker stays the literal characters dollar and zero, because Kotlin
		// only starts a template when an identifier follows the dollar sign. In the imprint
		// entries, "\\\n" yields a backslash followed by a newline, which Markdown renders as a
		// hard line break.
		return when (key) {
			"APP_NAME_SMARTASSISTENTZ" -> "appstinence"
			"APP_NAME_PHOENIX" -> "Phönix"
			"APP_NAME_SWEETDREAMS" -> "SchlafGesund"
			"APP_NAME_PARKINSONREHASPORT" -> "Parkinson Rehasport"

			"DIALOG_REMOVE_FAVORITE_TITLE" -> "Favorit entfernen"
			"DIALOG_REMOVE_FAVORITE_POSITIVE_BUTTON" -> "Entfernen"
			"DIALOG_REMOVE_FAVORITE_TEXT" -> "Möchtest du diese Aufgabe wirklich aus deiner Favoriten-Liste entfernen?"

			"DIALOG_CHANGE_TASK_INPUT_METHOD_TITLE" -> "Eingabemethode ändern?"
			"DIALOG_CHANGE_TASK_INPUT_METHOD_POSITIVE_BUTTON" -> "Eingabemethode wechseln"
			"DIALOG_CHANGE_TASK_INPUT_METHOD_NEGATIVE_BUTTON" -> "Abbrechen"
			"DIALOG_CHANGE_TASK_INPUT_METHOD_TEXT" -> ("Beim Wechseln der Eingabeform geht dein aktueller Entwurf verloren. Wenn " +
					"du dies verhindern möchtest, erledige zuerst die Aufgabe, um den aktuellen Entwurf zu " +
					"speichern.")

			"DIALOG_THERAPY_PLAN_INSTRUCTIONS_POSITIVE_BUTTON" -> "Zur Kompetenzauswahl"
            "DIALOG_THERAPY_PLAN_INSTRUCTIONS_TITLE" -> "Ab jetzt freie Wahl"
			"DIALOG_THERAPY_PLAN_INSTRUCTIONS_TEXT_PHOENIX" ->
				"Super, du hast die Basiskompetenz abgeschlossen. Ab sofort findest du in der Kompetenzauswahl " +
						"zusätzliche Inhalte und kannst frei nach deinen Bedürfnissen wählen."
			"DIALOG_THERAPY_PLAN_INSTRUCTIONS_TEXT_SAE" ->
				"Super, du hast alle vier Basiskompetenzen abgeschlossen. Ab sofort findest du in der " +
						"Kompetenzauswahl zusätzliche Inhalte und kannst frei nach deinen Bedürfnissen wählen."
            "DIALOG_APP_VERSION_SUGGESTED_TEXT" -> "Du verwendest eine veraltete Version der App. Bitte aktualisiere auf die neueste Version der App."
            "DIALOG_APP_VERSION_SUGGESTED_TITLE" -> "Veraltete App-Version"
            "DIALOG_APP_VERSION_SUGGESTED_NEGATIVE_BUTTON" -> "Später"
            "DIALOG_APP_VERSION_SUGGESTED_POSITIVE_BUTTON" -> "Aktualisieren"
            "DIALOG_APP_VERSION_ENFORCED_TEXT" -> "Du verwendest eine veraltete Version der App. Bitte aktualisiere die App, damit du sie weiter verwenden kannst."
            "DIALOG_APP_VERSION_ENFORCED_TITLE" -> "Veraltete App-Version"
            "DIALOG_APP_VERSION_ENFORCED_NEGATIVE_BUTTON" -> "Beenden"
            "DIALOG_APP_VERSION_ENFORCED_POSITIVE_BUTTON" -> "Aktualisieren"

			"DIALOG_AUTH_ACCESS_ERROR_TITLE" -> "Training unterbrochen"
			"DIALOG_AUTH_ACCESS_POSITIVE_BUTTON" -> "App beenden"

			"DIALOG_FAVORITE_TASK_REMINDER_TITLE" -> "Erinnerung"
			"FAVORITE_TASK_ADDED_MESSAGE" -> "Aufgabe zu Favoriten hinzugefügt."
			"FAVORITE_TASK_REMOVED_MESSAGE" -> "Aufgabe aus Favoriten entfernt."

			"DIALOG_LOGOUT_POSITIVE_BUTTON" -> "Abmelden"
			"DIALOG_LOGOUT_TEXT" -> ("Beim Abmelden werden deine Benutzerdaten vom Gerät entfernt. Noch nicht mit dem Server " +
					"synchronisierte Daten werden dabei unwiederruflich gelöscht. Für eine weitere App-Nutzung " +
					"musst du dich erneut anmelden.")
			"DIALOG_LOGOUT_TITLE" -> "Abmelden"

			"DIALOG_LOGGED_IN_ON_ANOTHER_DEVICE_TITLE" -> "Doppelter Login"
			"DIALOG_LOGGED_IN_ON_ANOTHER_DEVICE_POSITIVE_BUTTON" -> "Okay"
			"DIALOG_LOGGED_IN_ON_ANOTHER_DEVICE_TEXT" ->
				"Der Login ist nicht möglich, da du bereits auf einem anderen Gerät angemeldet bist. Wenn du die " +
						"App zukünftig auf diesem Gerät verwenden möchtest, öffne die App am anderen Gerät und " +
						"tippe in den Einstellungen auf Abmelden. Sollte das nicht möglich sein, z.B. weil du auf " +
						"die App keinen Zugriff mehr hast, wende dich bitte an <a href=\"\$0\">\$0</a>."

			"DIALOG_EMERGENCY_CONTACT_CREATE_TITLE" -> "Notfallkontakt erstellen"
			"DIALOG_EMERGENCY_CONTACT_EDIT_TITLE" -> "Notfallkontakt bearbeiten"
			"DIALOG_EMERGENCY_CONTACT_CREATE_FAILED" ->
				"Der Notfallkontakt konnte nicht gespeichert werden. Bitte überprüfe deine Internetverbindung und " +
						"versuche es erneut."
			"DIALOG_EMERGENCY_CONTACT_UPDATE_FAILED" ->
				"Der Notfallkontakt konnte nicht gespeichert werden. Bitte überprüfe deine Internetverbindung und " +
						"versuche es erneut."
			"DIALOG_EMERGENCY_CONTACT_DELETE_FAILED" ->
				"Der Notfallkontakt konnte nicht gelöscht werden. Bitte überprüfe deine Internetverbindung und " +
						"versuche es erneut."

			"NOTIFICATION_FAVORITE_TASK_REMINDER_TEXT" -> "\$0"
			"NOTIFICATION_FAVORITE_TASK_REMINDER_TITLE" -> "Favorit-Erinnerung"

			"DASHBOARD_ACTION_ABSTINENCE_COUNTER" -> "Abstinenz- zähler"
			"DASHBOARD_ACTION_FAVORITES" -> "Favoriten"
			"DASHBOARD_ACTION_COACH" -> "Coach"
			"DASHBOARD_ACTION_FOLLOW_UP_ACTION" -> "Hilfs- angebot"
			"DASHBOARD_ACTION_MOTIVATION" -> "Motivation"
			"DASHBOARD_ACTION_THERAPY_PLAN" -> "Therapieplan"
			"DASHBOARD_ACTION_THERAPY_PLAN_SAE" -> "Kompeten- zen"
			"DASHBOARD_ACTION_PARKINSON_REHASPORT_QUESTIONNAIRE" -> "Tagesbefinden"

			"LOGIN_FAILED" ->
				"Anmeldung fehlgeschlagen. Bitte überprüfe deine Internetverbindung und versuche es erneut."
			"LOGIN_FAILED_USERNAME_OR_PASSWORD_INCORRECT" -> "Anmeldung fehlgeschlagen. Bitte überprüfe deine E-Mail und dein Passwort."
			"LOGIN_INSTRUCTIONS_FOR_USE_TEXT" -> "Ich habe die [Gebrauchsanweisung](component#InstructionsForUse) gelesen."
			"LOGIN_DATA_PRIVACY_POLICY_TEXT" -> "Ich bin mit den [Datenschutzbestimmungen]($0) einverstanden."
			"INSTRUCTIONS_FOR_USE_TEXT_SAE" -> "Gebrauchsanweisung Text **SAE**"
			"INSTRUCTIONS_FOR_USE_TEXT_PHOENIX" -> "Gebrauchsanweisung Text **Phoenix**"
			"INSTRUCTIONS_FOR_USE_TEXT_PARKINSON_REHASPORT" -> "Gebrauchsanweisung Text **Parkinson Rehasport**"
			"NOTIFICATION_QUESTIONNAIRE_TITLE" -> "Wie war dein Tagesbefinden?"
			"NOTIFICATION_QUESTIONNAIRE_TEXT" -> ""

			"NOTIFICATION_NEW_CONVERSATION_MESSAGES_TITLE" -> "Neue Nachricht"
			"NOTIFICATION_NEW_CONVERSATION_MESSAGES_TEXT" -> "Du hast eine neue Nachricht vom Coach."
			"NOTIFICATION_REMINDER_TITLE" -> "\$0 Erinnerung"
			"NOTIFICATION_REMINDER_TEXT" -> "Zeit etwas für dich zu tun!"

			"NOTIFICATION_SYNCHRONIZATION_TITLE" -> "Daten Synchronisieren…"
			"NOTIFICATION_SYNCHRONIZATION_FAILED_TITLE" -> "Synchronisierung fehlgeschlagen"
			"NOTIFICATION_SYNCHRONIZATION_FAILED_TEXT" -> "Starte die App erneut, um die Synchronisierung fortzusetzen."
			"NOTIFICATION_SYNCHRONIZATION_FINISHED_TITLE" -> "Synchronisierung abgeschlossen"
			"NOTIFICATION_SYNCHRONIZATION_FINISHED_TEXT" -> "Du kannst die App jetzt starten!"

			"NOTIFICATION_ACCESS_ENDING_TITLE" -> "Noch wenige Tage"
			"NOTIFICATION_NEW_FOLLOW_UP_ACTION_TITLE" -> "Anschlussmaßnahme ausgewählt"
			"NOTIFICATION_NEW_FOLLOW_UP_ACTION_TEXT" ->
				"Du hast zusammen mit deinem Coach eine Anschlussmaßnahme gewählt. " +
						"Diese steht dir jetzt im Bereich Anschlussmaßnahme zur Verfügung."

			"TRACKER_CONNECT_DISCONNECTING_FAILED" ->
				"Der Tracker konnte nicht getrennt werden. Bitte überprüfe deine Internetverbindung und " +
						"versuche es erneut."
			"TRACKER_CONNECT_CONNECTING_FAILED" ->
				"Der Tracker konnte nicht verbunden werden. Bitte überprüfe deine Internetverbindung und " +
						"versuche es erneut."
			"TRACKER_CONNECT_LOADING_TRACKER_STATUS_FAILED" ->
				"Der Tracker-Status konnte nicht abgerufen werden. Bitte überprüfe deine " +
						"Internetverbindung und versuche es erneut."

			"FOLLOW_UP_ACTION_FETCH_ERROR" ->
				"Die aktuellsten Inhalte konnten nicht vom Server abgerufen werden. Bitte überprüfe deine " +
						"Internetverbindung und versuche es erneut."
			"FOLLOW_UP_ACTION_SET_STEP_CHECKED_ERROR" ->
				"Die Daten konnten nicht an den Server übertragen werden. Bitte " +
						"überprüfe deine Internetverbindung und versuche es erneut."

			"FOLLOW_UP_ACTION_STEP_FIRST_CONTACT" -> "Kontakt aufgenommen"
			"FOLLOW_UP_ACTION_STEP_SELECTED_INSTITUTION" -> "Einrichtung ausgewählt"
			"FOLLOW_UP_ACTION_STEP_ARRANGED_MEETING" -> "Treffen vereinbart"
			"FOLLOW_UP_ACTION_STEP_ATTENDED_FIRST_APPOINTMENT" -> "Ersten Termin wahrgenommen"
			"FOLLOW_UP_ACTION_STEP_APPROPRIATE_MEASURE_STARTED" -> "Passende Maßnahme begonnen"

			"COACH_TASKS_ITEM_COMPETENCE" -> "Kompetenz: \$0"
			"COACH_TASKS_ITEM_NUMBER_OF_TIMES_TRAINED" -> "\$0x trainiert"
			"COACH_TASKS_ITEM_TRAINING" -> "Training: \$0"

			"FAVORITE_TASKS_ITEM_NUMBER_OF_TIMES_TRAINED" -> "\$0x trainiert"
			"FAVORITE_TASKS_ITEM_COMPETENCE" -> "Kompetenz: \$0"
			"FAVORITE_TASKS_ITEM_TRAINING" -> "Training: \$0"

			"CHAT_ERROR_LOAD_MESSAGES" ->
				"Beim Abrufen der Nachrichten ist etwas schief gelaufen. Bitte überprüfe deine " +
						"Internetverbindung und versuche es erneut."
			"CHAT_ERROR_SEND_MESSAGE" ->
				"Beim Versenden der Nachricht ist etwas schief gelaufen. Bitte prüfe deine " +
						"Internetverbindung und versuche es erneut."

			"CHAT_MESSAGE_DATE_SEPARATOR_TODAY" -> "Heute"
			"CHAT_MESSAGE_DATE_SEPARATOR_YESTERDAY" -> "Gestern"
			// example: '05. November 2018'
			"CHAT_MESSAGE_DATE_SEPARATOR_FORMAT" -> "dd. MMMM yyyy"
			// example: 'Montag, 5. November, 13:45 Uhr'
			"CHAT_APPOINTMENT_FORMAT" -> "EEEE, d. MMMM, HH:mm 'Uhr'"
			// example: '23:45'
			"CHAT_MESSAGE_TIME_FORMAT" -> "HH:mm"

			"DIALOG_FOLLOW_UP_ACTION_APPROPRIATE_MEASURE_STARTED_TITLE" -> "Herzlichen Glückwunsch!"
			"DIALOG_FOLLOW_UP_ACTION_APPROPRIATE_MEASURE_STARTED_TEXT" ->
				"Du hast deine passende Maßnahme gefunden und besuchst sie regelmäßig. Weiter so!"

			"DIALOG_FOLLOW_UP_ACTION_ATTENDED_FIRST_APPOINTMENT_TITLE" -> "Super!"
			"DIALOG_FOLLOW_UP_ACTION_ATTENDED_FIRST_APPOINTMENT_TEXT" ->
                "Du bist zum ersten Termin deiner Anschlussmaßnahme gegangen. Wir hoffen, du hattest ein " +
                        "erfolgreiches Gespräch. Bleibe dran! Falls du nicht zufrieden bist, wende dich bitte an " +
                        "deinen Coach."

			"DIALOG_FOLLOW_UP_ACTION_ARRANGED_MEETING_CLOSE_BUTTON" -> "Okay"
			"DIALOG_FOLLOW_UP_ACTION_ARRANGED_MEETING_TITLE" -> "Treffen vereinbaren"
			"DIALOG_FOLLOW_UP_ACTION_ARRANGED_MEETING_TEXT" ->
				"Bitte notiere deinen vereinbarten Termin und stelle dir eine frühzeitige Erinnerung."

			"DIALOG_COMPETENCE_SELECTION_DISABLED_TITLE" -> "Bald gibt’s mehr"
			"DIALOG_COMPETENCE_SELECTION_DISABLED_POSITIVE_BUTTON" -> "Okay"
			"DIALOG_COMPETENCE_SELECTION_DISABLED_TEXT" ->
				"Erledige zunächst deine Basiskompetenzen – im Anschluss warten viele weitere Inhalte auf dich."

			"DIALOG_OPEN_CHAT_FIRST_TIME_TITLE" -> "Coach"
			"DIALOG_OPEN_CHAT_FIRST_TIME_POSITIVE_BUTTON" -> "Weiter"
			"DIALOG_OPEN_CHAT_FIRST_TIME_TEXT_SAE" ->
                "Super, dass du die Nachrichtenfunktion zum ersten Mal nutzt. Wenn du eine Nachricht schickst, " +
                        "wird sich dein Coach innerhalb von 48 Stunden (an Werktagen) bei dir melden."
			"DIALOG_OPEN_CHAT_FIRST_TIME_TEXT_MENTALIS" ->
				"In der Nachrichtenfunktion kannst du mit deinem Coach Termine vereinbaren. Zusätzlich wird " +
						"hier dein nächster Termin angezeigt."

			"DIALOG_REMOVE_LAST_COMPETENCE_WARNING_TITLE" -> "Auswahl treffen"
			"DIALOG_REMOVE_LAST_COMPETENCE_WARNING_POSITIVE_BUTTON" -> "Okay"
			"DIALOG_REMOVE_LAST_COMPETENCE_WARNING_TEXT" ->
				"Wähle eine andere Kompetenz, bevor du diese Kompetenz abwählen kannst."

			"DIALOG_SKIP_TASK_TITLE" -> "Aufgabe überspringen"
			"DIALOG_SKIP_TASK_POSITIVE_BUTTON" -> "Überspringen"
			"DIALOG_SKIP_TASK_TEXT" -> "Bist du sicher, dass du die Aufgabe überspringen möchten?"

			"DIALOG_TRAINING_DISABLED_TITLE" -> "Bald gibt’s mehr"
			"DIALOG_TRAINING_DISABLED_POSITIVE_BUTTON" -> "Okay"
			"DIALOG_TRAINING_DISABLED_TEXT" -> "Erledige zunächst alle aktiven Trainings."

			"DIALOG_THERAPY_PLAN_TRAINING_CELEBRATION_TITLE" -> "Training geschafft!"
			"DIALOG_THERAPY_PLAN_TRAINING_CELEBRATION_TEXT" ->
				"Du hast das Training „$0“ erfolgreich abgeschlossen."

			"DIALOG_THERAPY_PLAN_COMPETENCE_CELEBRATION_TITLE" -> "Kompetenz geschafft!"
			"DIALOG_THERAPY_PLAN_COMPETENCE_CELEBRATION_TEXT" ->
				"Du hast die Kompetenz „$0“ erfolgreich abgeschlossen."

			"DIALOG_CELEBRATION_DEFAULT_CONTINUE_BUTTON_TEXT" -> "Weiter"

			"DIALOG_STORY_TITLE" -> "Neue Kompetenz"
			"DIALOG_STORY_POSITIVE_BUTTON" -> "Weiter"
			"DIALOG_STORY_TEXT" ->
				"Du startest die Kompetenz „$0“. Bevor du mit der ersten Aufgabe startest, folgt eine kurze " +
						"Beschreibung der Kompetenz."

			"DIALOG_GAME_INSTRUCTIONS_POSITIVE_BUTTON" -> "Weiter"
			"DIALOG_GAME_INSTRUCTIONS_NEGATIVE_BUTTON" -> "Überspringen"

			"TASK_GAME_GENERAL_DESCRIPTION" -> "Übe spielerisch gesundheitsförderliches Denken und Verhalten."
			"TASK_GAME_SWIPE_INSTRUCTIONS" ->
				"Ziehe hilfreiche Gedanken zu dir hin ↓ und schiebe nicht hilfreiche Gedanken von dir weg ↑."

			"MY_MOTIVATION_DESCRIPTION" -> "Das motiviert dich an \$0 dranzubleiben."

			"THERAPY_PLAN_BASE_COMPETENCE" -> "Basiskompetenz"
			"THERAPY_PLAN_BASE_COMPETENCE_INDEXED" -> "Basiskompetenz \$0"
			"THERAPY_PLAN_TRAINING_TITLE" -> "Training \$0: \$1"

			"CHECK_AUTH_ACCESS_ERROR_USER_OFFLINE" ->
				"Deine Zugangsberechtigung kann nicht geprüft werden. Bitte stelle sicher, dass eine " +
						"Internetverbindung besteht und probiere es erneut."
			"CHECK_AUTH_ACCESS_ERROR_USER_INACTIVE" -> "Benutzer, Projekt oder Gruppe sind nicht aktiv."
			"CHECK_AUTH_ACCESS_ERROR_USER_UNAUTHORIZED" ->
				"Die Sitzung ist ungültig oder dein Benutzer wurde deaktiviert oder gelöscht."
			"CHECK_AUTH_ACCESS_ERROR_PROJECT_INACTIVE" -> "Benutzer, Projekt oder Gruppe sind nicht aktiv."
			"CHECK_AUTH_ACCESS_ERROR_PROJECT_STUDY_NOT_STARTED" -> "Der Nutzungszeitraum hat noch nicht begonnen."
			"CHECK_AUTH_ACCESS_ERROR_PROJECT_STUDY_ENDED" -> "Der Nutzungszeitraum ist beendet."
			"CHECK_AUTH_ACCESS_ERROR_PROJECT_GROUP_INACTIVE" -> "Benutzer, Projekt oder Gruppe sind nicht aktiv."
			"CHECK_AUTH_ACCESS_ERROR_NO_ACTIVE_ACCESS_PERIOD" ->
				"Der Nutzungszeitraum hat noch nicht begonnen. Du kannst die App ab dem \$0 nutzen."

			"CHECK_AUTH_ACCESS_ERROR_ADDITION" ->
				"\n\nSchreibe uns bei Fragen eine E-Mail an \$0. " +
						"Nenne in deiner Anfrage deine Benutzerkennung '\$1'."

			"INTRODUCTION_SCREENS_PHOENIX_PAGE_1_TEXT" ->
				"Mit dieser App kannst du Kompetenzen zur Bewältigung deiner Depression erlernen und trainieren."
			"INTRODUCTION_SCREENS_PHOENIX_PAGE_2_TEXT" ->
				"Am wirkungsvollsten wird unser Training, wenn du dir jeden Tag 15 Minuten dafür Zeit nimmst. " +
						"So kannst du schon bald einen Fortschritt bei dir selbst feststellen und dich täglich " +
						"verbessern."
			"INTRODUCTION_SCREENS_PHOENIX_PAGE_3_TEXT" ->
				"Du musst das alles nicht alleine meistern. Ein Coach steht dir jederzeit zur Verfügung und " +
						"hilft dir, wenn du Fragen hast."

            "INTRODUCTION_SCREENS_SAE_PAGE_1_TEXT" ->
                "appstinence zielt auf die langfristige Förderung von Abstinenz ab und bietet " +
                        "Unterstützung beim Aufsuchen eines Hilfsangebots, das zu deinen Bedürfnissen passt."
            "INTRODUCTION_SCREENS_SAE_PAGE_2_TEXT" ->
                "In der App findest du kurze Infotexte, Videos und Audios, die dich mit kleinen " +
                        "Trainingseinheiten und spezifischen Übungen unterstützen.\n" +
                        "Wir empfehlen, dass du täglich etwa 5 Minuten übst."
			"INTRODUCTION_SCREENS_SAE_PAGE_3_TEXT" ->
                "Um dir täglich deinen Fortschritt zu zeigen, bitten wir dich jeden Tag, anzugeben, ob du am " +
                        "Vortag abstinent warst. Zu Beginn kannst du deine bisherigen Abstinenztage bereits " +
                        "eingeben."
			"INTRODUCTION_SCREENS_SAE_PAGE_4_TEXT" ->
                "Dein individueller Notfallbereich unterstützt dich im Umgang mit schwierigen Situationen, " +
                        "z.B. im Umgang mit starkem Suchtdruck oder bei der Bewältigung von möglichen Rückfällen."

            "INTRODUCTION_SCREENS_PARKINSON_REHASPORT_PAGE_1_TEXT" ->
                "Mit dieser App kannst du Kompetenzen zur Bewältigung deiner Depression erlernen und trainieren."
            "INTRODUCTION_SCREENS_PARKINSON_REHASPORT_PAGE_2_TEXT" ->
                "Am wirkungsvollsten wird unser Training, wenn du dir jeden Tag 15 Minuten dafür Zeit nimmst. " +
                        "So kannst du schon bald einen Fortschritt bei dir selbst feststellen und dich täglich " +
                        "verbessern."
			"INTRODUCTION_SCREENS_PARKINSON_REHASPORT_PAGE_3_TEXT" ->
                "Du musst das alles nicht alleine meistern. Ein Coach steht dir jederzeit zur Verfügung und " +
                        "hilft dir, wenn du Fragen hast."


            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_1_TEXT" -> "Wie war deine Zufriedenheit?"
            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_1_ANSWER_1" -> "sehr schlecht"
            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_1_ANSWER_2" -> "schlecht"
            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_1_ANSWER_3" -> "mittel"
            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_1_ANSWER_4" -> "gut"
            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_1_ANSWER_5" -> "sehr gut"



            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_2_TEXT" -> "Wie war dein Befinden?"
            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_2_ANSWER_1" -> "sehr schlecht"
            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_2_ANSWER_2" -> "schlecht"
            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_2_ANSWER_3" -> "mittel"
            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_2_ANSWER_4" -> "gut"
            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_2_ANSWER_5" -> "sehr gut"

            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_3_TEXT" -> "Wie war deine Gangsicherheit?"
            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_3_ANSWER_1" -> "sehr unsicher"
            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_3_ANSWER_2" -> "unsicher"
            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_3_ANSWER_3" -> "mittel"
            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_3_ANSWER_4" -> "sicher"
            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_3_ANSWER_5" -> "sehr sicher"

            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_4_TEXT" -> "Wie war dein Aktivitätsprofil?"
            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_4_ANSWER_1" -> "sehr wenig"
            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_4_ANSWER_2" -> "wenig"
            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_4_ANSWER_3" -> "mittel"
            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_4_ANSWER_4" -> "viel"
            "PARKINSON_REHASPORT_QUESTIONNAIRE_QUESTION_4_ANSWER_5" -> "sehr viel"

			"AVATAR_AND_USERNAME_UPDATE_FAILED" ->
				"Nutzername und Avatar konnten nicht gespeichert werden. Bitte überprüfe deine " +
						"Internetverbindung und versuche es erneut."

			"IMPRINT_TEXT_SAE" ->
                "**Kontakt und Support**\\\nBei technischen Problemen oder Fragen zum Ablauf wenden Sie sich bitte an " +
                        "[\$0](mailto:\$0). Beachten Sie, dass wir keine psychologische Betreuung per E-Mail " +
                        "anbieten können.\n\n" +
                        "**Studiendurchführung**\\\n" +
                        "Fachgebiet Musterforschung\\\n" +
                        "Abteilung Beispielkunde\\\n" +
                        "Hochschule Musterstadt\\\n" +
                        "Beispielweg 2\\\n" +
                        "12345 Musterstadt\n\n" +
                        "**Bereitstellung**\\\n" +
                        "Musteranbieter Nord AG\\\n" +
                        "Musterstraße 1\\\n" +
                        "12345 Musterstadt\\\n" +
                        "[www.anbieter-nord.example](https://www.anbieter-nord.example)\\\n" +
                        "[info@anbieter-nord.example](mailto:info@anbieter-nord.example) (Kein Support!)"

			"IMPRINT_TEXT_PHOENIX" ->
				"**Kontakt und Support**\\\n" +
						"Bei technischen Problemen oder Fragen zum Ablauf wenden Sie sich bitte an " +
						"[\$0](mailto:\$0). Beachten Sie, dass wir keine psychologische Betreuung per E-Mail " +
						"anbieten können.\n\n" +
						"**Studiendurchführung**\\\n" +
						"Fachgebiet Musterforschung\\\n" +
						"Abteilung Beispielkunde\\\n" +
						"Hochschule Musterstadt\\\n" +
						"Beispielweg 2\\\n" +
						"12345 Musterstadt\n\n" +
						"**Bereitstellung**\\\n" +
						"Musteranbieter Süd AG\\\n" +
						"Musterstraße 1\\\n" +
						"12345 Musterstadt\\\n" +
						"[www.anbieter-sued.example](https://www.anbieter-sued.example)\\\n" +
						"[info@anbieter-sued.example](mailto:info@anbieter-sued.example) (Kein Support!)"

			"IMPRINT_TEXT_PARKINSON_REHASPORT" ->
				"**Kontakt und Support**\\\n" +
						"Bei technischen Problemen oder Fragen zum Ablauf wenden Sie sich bitte an " +
						"[\$0](mailto:\$0). Beachten Sie, dass wir keine psychologische Betreuung per E-Mail " +
						"anbieten können.\n\n" +
						"**Studiendurchführung**\\\n" +
						"Fachgebiet Musterforschung\\\n" +
						"Abteilung Beispielkunde\\\n" +
						"Hochschule Musterstadt\\\n" +
						"Beispielweg 2\\\n" +
						"12345 Musterstadt\n\n" +
						"**Bereitstellung**\\\n" +
						"Musteranbieter Süd AG\\\n" +
						"Musterstraße 1\\\n" +
						"12345 Musterstadt\\\n" +
						"[www.anbieter-sued.example](https://www.anbieter-sued.example)\\\n" +
						"[info@anbieter-sued.example](mailto:info@anbieter-sued.example) (Kein Support!)"

			"DATA_PRIVACY_POLICY_LINK_ANTARIS" -> "https://www.anbieter-nord.example/datenschutz/"
			"DATA_PRIVACY_POLICY_LINK_MENTALIS" -> "https://www.anbieter-sued.example/datenschutz/"

			"PASSWORD_CHANGE_SUCCESS" -> "Das Passwort wurde erfolgreich geändert."
			"PASSWORD_CHANGE_FAILED" ->
				"Das Passwort konnte nicht geändert werden. Prüfe deine Internetverbindung und versuche es erneut."
			"PASSWORD_CHANGE_FAILED_PASSWORD_INVALID_GENERAL_ERROR" -> "Das Passwort ist ungültig."
			"PASSWORD_CHANGE_FAILED_CURRENT_PASSWORD_INVALID" ->
				"Das aktuelle Passwort ist falsch oder deine Sitzung ist ungültig."

			"PASSWORD_INVALID_PASSWORD_EMPTY" -> "Das Passwort darf nicht leer sein."
			"PASSWORD_INVALID_PASSWORD_LESS_THAN_8_CHARACTERS" -> "Das Passwort muss mindestens 8 Zeichen lang sein."
			"PASSWORD_INVALID_PASSWORDS_DO_NOT_MATCH" -> "Die Passwörter stimmen nicht überein."

			"PASSWORD_RESET_SUCCESS" -> "Du erhältst in Kürze eine E-Mail zum Zurücksetzen des Passwortes, sofern wir ein Benutzerkonto mit dieser E-Mail-Adresse finden können."
			"PASSWORD_RESET_FAILED" ->
				"Das Zurücksetzen ist fehlgeschlagen. Bitte überprüfe deine Internetverbindung und " +
						"versuche es erneut."

			"PASSWORD_SET_FAILED_URL_INVALID" ->
				"Der Link zum Zurücksetzen des Passworts ist abgelaufen. Bitte fordere einen neuen Link an."

			"DIALOG_ABSTINENCE_CELEBRATION_TITLE" -> "Weiter so!"
			"DIALOG_ABSTINENCE_CELEBRATION_TEXT_1" ->
                "Super! Jeder einzelne Tag, an dem du abstinent bist, bringt dich deinem Ziel einen Schritt näher."
			"DIALOG_ABSTINENCE_CELEBRATION_TEXT_2" -> "Du hast es geschafft, einen weiteren Tag abstinent zu sein. Klasse, weiter so!"
			"DIALOG_ABSTINENCE_CELEBRATION_TEXT_3" -> "Prima, sehr gut. Du kannst stolz auf dich sein."

			"DIALOG_ABSTINENCE_CRAVING_TITLE" -> "Hallo \$0"
			"DIALOG_ABSTINENCE_CRAVING_TEXT" -> "Wie stark war gestern dein Verlangen nach Alkohol?"

			"DIALOG_ABSTINENCE_CRAVING_VALUE_VERY_LOW" -> "sehr schwach"
			"DIALOG_ABSTINENCE_CRAVING_VALUE_LOW" -> "schwach"
			"DIALOG_ABSTINENCE_CRAVING_VALUE_MEDIUM" -> "mittel"
			"DIALOG_ABSTINENCE_CRAVING_VALUE_HIGH" -> "stark"
			"DIALOG_ABSTINENCE_CRAVING_VALUE_VERY_HIGH" -> "sehr stark"

            "DIALOG_ABSTINENCE_INSTRUCTIONS_TEXT" ->
                "Mit Hilfe von appstinence kannst du deinen Abstinenzfortschritt festhalten. Weil jeder Tag zählt, schaue täglich in der App vorbei."

            "DIALOG_ABSTINENCE_INSTRUCTIONS_TITLE" -> "Hallo \$0"
			"DIALOG_ABSTINENCE_INSTRUCTIONS_POSITIVE_BUTTON" -> "Weiter"

			"DIALOG_ABSTINENCE_MOTIVATION_TITLE" -> "Kopf hoch!"
			"DIALOG_ABSTINENCE_MOTIVATION_TEXT" ->
                "Du hattest gestern einen Rückfall. Leider kann auch dies ein Teil des Abstinenzprozesses sein. " +
                        "Lass dich davon nicht entmutigen und arbeite jetzt weiter an deiner Abstinenz. " +
                        "Du schaffst das!<br/><br/>" +
                        "Hier geht es in deinen Notfallbereich. Dort findest du weitere Schritte."
            "DIALOG_ABSTINENCE_MOTIVATION_POSITIVE_BUTTON" -> "Notfallbereich"

			"DIALOG_ABSTINENCE_COUNTER_TITLE" -> "Hallo \$0"

            "DIALOG_ABSTINENCE_COUNTER_TEXT_FIRST_TIME" -> "Wie viele Tage bist du schon abstinent?"

            "DIALOG_ABSTINENCE_COUNTER_TEXT_DEFAULT" -> "Warst du gestern abstinent?"

			"DIALOG_TASK_MOTIVATION_TITLE" -> "Ein wichtiger Schritt"
			"DIALOG_TASK_MOTIVATION_TEXT" -> "Toll gemacht, du hast gerade die erste Aufgabe aus „\$0“ erledigt. Weiter so!"
			"DIALOG_TASK_MOTIVATION_POSITIVE_BUTTON" -> "Weiter trainieren"

			"INTRODUCTION_SCREENS_SAE_PAGE_4_TITLE" -> "Notfallbereich"
			"INTRODUCTION_SCREENS_SAE_PAGE_3_TITLE" -> "Abstinenzabfrage"
			"INTRODUCTION_SCREENS_SAE_PAGE_2_TITLE" -> "Aufgaben für jeden Tag"
			"INTRODUCTION_SCREENS_SAE_PAGE_1_TITLE" -> "Willkommen bei appstinence!"
            "INTRODUCTION_SCREENS_SAE_PAGE_4_BUTTON" -> "Jetzt loslegen"

            "INTRODUCTION_SCREENS_PARKINSON_REHASPORT_PAGE_3_BUTTON" -> "Jetzt loslegen"
            "INTRODUCTION_SCREENS_PARKINSON_REHASPORT_PAGE_3_TITLE" -> "Der Lumora Coach hilft dir dabei"
            "INTRODUCTION_SCREENS_PARKINSON_REHASPORT_PAGE_2_TITLE" -> "Trainings und Aufgaben für jeden Tag"
            "INTRODUCTION_SCREENS_PARKINSON_REHASPORT_PAGE_1_TITLE" -> "Willkommen bei Parkinson Rehasport!"

			"INTRODUCTION_SCREENS_PHOENIX_PAGE_3_TITLE" -> "Der Lumora Coach hilft dir dabei"
			"INTRODUCTION_SCREENS_PHOENIX_PAGE_3_BUTTON" -> "Jetzt loslegen"
			"INTRODUCTION_SCREENS_PHOENIX_PAGE_2_TITLE" -> "Trainings und Aufgaben für jeden Tag"
			"INTRODUCTION_SCREENS_PHOENIX_PAGE_1_TITLE" -> "Willkommen bei Phönix!"

			else -> {
				// Any key without a branch above ends here, including keys that differ only in
				// case or whitespace. No default text is returned, so a key that callers request
				// but that is missing from this list fails at runtime with IllegalStateException
				// rather than showing an empty label. The message embeds the requested key to show
				// which entry is missing.
				throw IllegalStateException("key '$key' not found")
			}
		}
	}
}
