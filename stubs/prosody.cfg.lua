-- Stand-in for the app's chat server (the XMPP host that the code's Smack connection talks to):
-- the configuration of Debian's prosody for runs and tests. A run starts its own instance as a
-- child process (see stubs/com/lorvovan/together/stub/ChatServer.java):
--     PROSODY_C2S_PORT=<port> PROSODY_DIR=<writable temp dir> prosody -F --config stubs/prosody.cfg.lua
-- The c2s port, and the folder for the pid file, data and log, are read from those two
-- environment variables (defaults 5222 and /tmp/together-prosody).

local dir = os.getenv("PROSODY_DIR") or "/tmp/together-prosody"
local port = tonumber(os.getenv("PROSODY_C2S_PORT") or "5222")

run_as_root = true
pidfile = dir .. "/prosody.pid"
data_path = dir .. "/data"
certificates = dir
log = {
	{ levels = { min = "info" }, to = "console" };
	{ levels = { min = "info" }, to = "file", filename = dir .. "/prosody.log" };
}

interfaces = { "127.0.0.1" }
c2s_interfaces = { "127.0.0.1" }
c2s_ports = { port }
c2s_direct_tls_ports = { }
s2s_ports = { }

c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
storage = "memory"

plugin_paths = { debug.getinfo(1, "S").source:match("^@(.*)/") or "." } -- mod_keep_sessions.lua beside this file
modules_enabled = { "roster", "saslauth", "disco", "register", "ping", "keep_sessions" }
modules_disabled = { "s2s", "s2s_auth_certs", "tls" }

VirtualHost "localhost"
