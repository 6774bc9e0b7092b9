-- Part of the chat server stand-in (stubs/prosody.cfg.lua): a password change that the API
-- stand-in makes for a user keeps that user's open chat sessions, as the app expects
-- (UpdatePwdHandler stays logged in and logs in again with the new password). Prosody's own
-- handler (mod_c2s, priority 200) would close them with a stream error, which the app takes for
-- a login elsewhere.
module:hook_global("user-password-changed", function () return true; end, 300);
