package app.backhandler
